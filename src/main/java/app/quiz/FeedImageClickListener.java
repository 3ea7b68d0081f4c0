/*
 * Opens the full-screen image view for a feed item, passing the image URL of the question at the
 * position fixed when the listener was made. It starts through adapter.asqFragment, so the result
 * returns to that fragment under ApiConfig.FULL_IMAGE_REQUEST.
 */
package app.quiz;

import android.content.Intent;
import android.view.View;

import com.belnodex.visionnotes.asq.adapter.MainFeedAdapter;
import com.belnodex.visionnotes.asq.app.FullScreenImage;

public class FeedImageClickListener implements View.OnClickListener {
    final MainFeedAdapter adapter;
    final int position;

    public FeedImageClickListener(MainFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.activity, FullScreenImage.class);
        i.putExtra("feedimageurl", adapter.comboItems.get(this.position).getDatasets().getImage());
        adapter.asqFragment.startActivityForResult(i, ApiConfig.FULL_IMAGE_REQUEST);
    }
}
