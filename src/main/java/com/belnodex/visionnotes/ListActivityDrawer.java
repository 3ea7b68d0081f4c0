/*
 * Fragment that only inflates the from_drawer layout. The view is not attached to the container,
 * because the fragment framework adds the returned view itself.
 */
package com.belnodex.visionnotes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ListActivityDrawer extends Fragment {
    String[] labels = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.from_drawer, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

    }
}
