/*
 * Dialog click listener bound to the ask-question screen; a click on any button runs no code of
 * its own.
 */
package app.quiz;

import android.content.DialogInterface;

import com.belnodex.visionnotes.asq.app.AskQuestion;

public class AskDialogListener implements DialogInterface.OnClickListener
{

    final AskQuestion question;

    public AskDialogListener(AskQuestion question)
    {
        this.question = question;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
