/*
 * Sends every link the notes web view would follow to a new ExtraNotes activity, with the address
 * in the "url" extra.
 */
package app.quiz;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnodex.visionnotes.notes.ExtraNotes;
import com.belnodex.visionnotes.notes.NotesView;

public class NotesWebViewClient extends WebViewClient {
    final NotesView notes;
    public NotesWebViewClient(NotesView notes) {
        super();
        this.notes = notes;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(notes, ExtraNotes.class);
        intent.putExtra("url", url);
        notes.startActivity(intent);
        // Returning true tells the WebView the host has handled the URL, so it does not load it
        // itself.
        return true;
    }

}
