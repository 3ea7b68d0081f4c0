package com.belnodex.visionnotes.notes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.quiz.CrashHandler;

import com.belnodex.visionnotes.R;

/**
 * Opens a link tapped inside a notes page (extra "url") in its own WebView.
 */
public class ExtraNotes extends AppCompatActivity {
    WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        setContentView(R.layout.activity_extra_notes);

        wv = (WebView) findViewById(R.id.extra_notes_webview);
        wv.getSettings().setBuiltInZoomControls(true);
        // Further links in the opened page stay in this WebView.
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl(getIntent().getStringExtra("url"));
    }
}
