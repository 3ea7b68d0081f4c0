/*
 * Click handler that opens the help screen from the login screen; it keeps no state beyond the
 * activity it starts from.
 */
package app.quiz;

import android.content.Intent;
import android.view.View;

import com.belnodex.visionnotes.HelpActivity;
import com.belnodex.visionnotes.account.LoginActivity;

public class HelpClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    public HelpClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, HelpActivity.class));
    }
}
