/*
 * Fills the verify dialog's contact field from a choice in its single-choice list, writing the
 * chosen value and its kind into the fragment's shared verifyValues pair.
 */
package app.quiz;

import android.content.DialogInterface;
import android.widget.EditText;

class AccountTypeListener implements DialogInterface.OnClickListener {
    final AskQuestionFragment feed;
    final int accountType;
    final DatabaseHelper session;
    final EditText contactField;
    AccountTypeListener(AskQuestionFragment askQuestionFragment, int accountType, DatabaseHelper session, EditText editText) {
        feed = askQuestionFragment;
        this.accountType = accountType;
        this.session = session;
        contactField = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only account type 0 switches between email and mobile; other types keep the pair that
        // was set when the dialog opened.
        if(accountType == 0) {
            if(which == 0) {
                feed.verifyValues[0] = session.getEmail();
                feed.verifyValues[1] = "email";
            }else {
                feed.verifyValues[1] = "mobile";
                feed.verifyValues[0] = session.getMobile();
            }
        }
        contactField.setText(feed.verifyValues[0]);
    }
}
