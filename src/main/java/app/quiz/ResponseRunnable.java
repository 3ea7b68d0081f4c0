package app.quiz;

/**
 * Replays a response as not immediate, so FeedImageListener.onResponse applies it directly.
 */
class ResponseRunnable implements Runnable {
    final FeedImageListener listener;
    final ImageContainer response;

    ResponseRunnable(FeedImageListener listener, ImageContainer response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        listener.onResponse(response, false);
    }
}
