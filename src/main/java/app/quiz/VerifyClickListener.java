package app.quiz;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Starts verification using the field's text, which the user may have edited, and the chosen type.
 */
class VerifyClickListener implements DialogInterface.OnClickListener {
    final AskQuestionFragment feed;
    final EditText contactInput;
    VerifyClickListener(AskQuestionFragment askQuestionFragment, EditText editText) {
        feed = askQuestionFragment;
        contactInput = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(feed.getActivity()
                        .getApplicationContext(),
                "Now We will Send a New OTP and Process it." ,Toast.LENGTH_SHORT).show();
        // The typed value is the one verified, so it is also the one the activation stores.
        feed.verifyValues[0] = contactInput.getText().toString();
        VerifyTask task = new VerifyTask(feed);
        // VerifyTask is a raw AsyncTask that reads its arguments as String[], so they go as one.
        task.execute(new String[]{feed.verifyValues[0], feed.verifyValues[1]});

    }
}
