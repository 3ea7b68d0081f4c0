/*
 * Click handler for a dialog button: it asks the owning Test screen to run askToffee, then
 * dismisses the dialog it was built with.
 */
package app.quiz;

import android.app.Dialog;
import android.view.View;

import com.belnodex.visionnotes.test.Test;

public class AskToffeeClickListener implements View.OnClickListener {
    final Test owner;
    final Dialog dialog;

    public AskToffeeClickListener(Test owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.askToffee();
        dialog.dismiss();
    }
}
