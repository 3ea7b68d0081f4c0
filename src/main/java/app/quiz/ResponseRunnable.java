/*
 * Replays a deferred image response on the listener with isImmediate set to false, so
 * FeedImageListener applies the response instead of posting it again.
 */
package app.quiz;

import com.android.volley.toolbox.ImageLoader;

class ResponseRunnable implements Runnable {
    final FeedImageListener listener;
    final ImageLoader.ImageContainer response;

    ResponseRunnable(FeedImageListener listener, ImageLoader.ImageContainer response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        listener.onResponse(response, false);
    }
}
