/*
 * Loading-state listener for feed images. When loading ends it sets the adapter's feedimagehai
 * flag to true; the start of loading is ignored.
 */
package app.quiz;

import com.belnodex.visionnotes.asq.adapter.MainFeedAdapter;

public class FeedImageCallback implements LoadingStateListener {
    final MainFeedAdapter adapter;

    public FeedImageCallback(MainFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        adapter.feedimagehai = true;
    }
}
