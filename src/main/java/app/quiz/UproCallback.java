/*
 * Loading-state listener for UproAdapter whose show and hide callbacks both do nothing.
 */
package app.quiz;

import com.belnodex.visionnotes.asq.adapter.UproAdapter;

public class UproCallback implements LoadingStateListener {
    final UproAdapter adapter;

    public UproCallback(UproAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
