/*
 * Dialog button handler that runs the Test screen's onClickLogin action and then dismisses the
 * dialog it was built with.
 */
package app.quiz;

import android.app.Dialog;
import android.view.View;

import com.belnodex.visionnotes.test.Test;

public class LoginClickListener implements View.OnClickListener {
    final Test owner;
    final Dialog dialog;

    public LoginClickListener(Test owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.onClickLogin();
        dialog.dismiss();
    }
}
