package app.quiz;

/**
 * LoadingStateListener in which both showLoading and hideLoading do nothing.
 */
class NoOpLoadingListener implements LoadingStateListener {
    final QuestionFeedAdapter adapter;

    NoOpLoadingListener(QuestionFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
