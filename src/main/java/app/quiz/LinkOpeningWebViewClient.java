/*
 * Intercepts every link the web view would follow and instead starts the ExtraNotes activity,
 * passing the link as the "url" extra.
 */
package app.quiz;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnodex.visionnotes.asq.app.SearchedTopicWebView;
import com.belnodex.visionnotes.notes.ExtraNotes;

public class LinkOpeningWebViewClient extends WebViewClient {

    final SearchedTopicWebView webView;

    public LinkOpeningWebViewClient(SearchedTopicWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Intent i = new Intent(webView, ExtraNotes.class);
        i.putExtra("url", url);
        webView.startActivity(i);
        // Returning true stops the WebView from loading the URL itself.
        return true;
    }
}
