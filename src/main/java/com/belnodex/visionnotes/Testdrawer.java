/*
 * Fragment from the platform android.app package that inflates mydrawerfragment unattached,
 * leaving the framework to add it to the container.
 */
package com.belnodex.visionnotes;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Testdrawer extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mydrawerfragment, container,
				false);
		return rootView;
	}

}
