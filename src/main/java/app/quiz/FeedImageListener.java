/*
 * Receives Volley image-load results for one FeedImageView and applies them to it. On a response
 * it sets the loaded bitmap and resizes the view to that bitmap, or else sets the view's default
 * image. On an error it sets the error image. An attached LoadingStateListener is told to hide
 * loading on a response and to show it on an error. When animate is set, an immediate response is
 * posted to the view's queue and replayed later through ResponseRunnable as a non-immediate one.
 */
package app.quiz;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import com.belnodex.visionnotes.asq.FeedImageView;

public class FeedImageListener implements ImageLoader.ImageListener {
    final FeedImageView view;
    final boolean animate;

    public FeedImageListener(FeedImageView view, boolean animate) {
        this.view = view;
        this.animate = animate;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An id of 0 means no error image is set, so the view is left as it is.
        if (FeedImageView.getErrorImageId(view) != 0) {
            view.setImageResource(FeedImageView.getErrorImageId(view));
        }
        if (FeedImageView.getLoadingStateListener(view) != null) {
            FeedImageView.getLoadingStateListener(view).showLoading();
        }
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Immediate responses come from the cache during ImageLoader's get call itself. Posting
        // defers them until after that call returns.
        if (isImmediate && this.animate) {
            view.post(new ResponseRunnable(this, response));
            return;
        }
        if (response.getBitmap() != null) {
            view.setImageBitmap(response.getBitmap());
            int width = response.getBitmap().getWidth();
            int height = response.getBitmap().getHeight();
            // The bitmap's own size is passed, so a 400 by 300 image passes 400 and 300.
            FeedImageView.adjustImageSize(view, width, height);
        } else if (FeedImageView.getDefaultImageId(view) != 0) {
            view.setImageResource(FeedImageView.getDefaultImageId(view));
        }
        if (FeedImageView.getLoadingStateListener(view) != null) {
            FeedImageView.getLoadingStateListener(view).hideLoading();
        }
    }
}
