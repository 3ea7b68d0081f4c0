package app.quiz;

/**
 * Only logs the error; loadFeed is not called on failure.
 */
class FeedErrorListener implements ErrorListener {
    final AskQuestionFragment feed;
    FeedErrorListener(AskQuestionFragment askQuestionFragment) {
        feed = askQuestionFragment;
    }

    @Override
    public void onErrorResponse(ErrorDetails error) {
        AppLog.log(AskQuestionFragment.TAG, "Error: " + error.getMessage());
    }
}
