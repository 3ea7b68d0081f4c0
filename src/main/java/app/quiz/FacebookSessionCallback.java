/*
 * Forwards every Facebook session state change, with any exception, to Test.onSessionStateChange.
 */
package app.quiz;

import com.facebook.Session;
import com.facebook.SessionState;
import com.belnodex.visionnotes.test.Test;

public class FacebookSessionCallback implements Session.StatusCallback {
	final Test test;
	
	public FacebookSessionCallback(Test test) {
		this.test = test;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		test.onSessionStateChange(session, state, exception);
	}

}
