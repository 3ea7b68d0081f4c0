/*
 * Forwards each Facebook session status callback, including any exception, unchanged to
 * onSessionStateChange on the ToffeeFragment it was built with.
 */
package app.quiz;

import com.facebook.Session;
import com.facebook.SessionState;

// Callback for Facebook session
public class SessionStatusListener implements Session.StatusCallback {

    final ToffeeFragment screen;

    public SessionStatusListener(ToffeeFragment screen) {
        this.screen = screen;
    }

    public void call(Session session, SessionState state, Exception exception) {
        screen.onSessionStateChange(session, state, exception);
    }
}
