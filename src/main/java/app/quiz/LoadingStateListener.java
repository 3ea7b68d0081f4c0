/*
 * A pair of callbacks that a feed image view uses to show or hide a loading indicator around image
 * loads.
 */
package app.quiz;

public interface LoadingStateListener {
    public void showLoading();
    public void hideLoading();
}
