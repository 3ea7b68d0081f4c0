package com.belnodex.visionnotes.asq.app;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * The older stand-alone ask screen, replaced by the Asq tab's question panel; nothing starts it.
 * It keeps only the members AskQuestionTask uses.
 */
public class AskQuestion extends AppCompatActivity {
    public String filepath;
    public long totalSize;
    public ProgressDialog prgs;
    public String uploadquestionresult;
}
