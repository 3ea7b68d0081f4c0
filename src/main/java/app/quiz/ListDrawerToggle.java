package app.quiz;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.belnodex.visionnotes.test.TestList;

/**
 * Drawer toggle for the test list screen. It keeps a reference to the list, and its overrides only
 * call the base class.
 */
public class ListDrawerToggle extends ActionBarDrawerToggle {
	final TestList list;

	public ListDrawerToggle(TestList list, Activity activity,
			DrawerLayout drawerLayout, int openDrawerContentDescRes,
			int closeDrawerContentDescRes) {
		super(activity, drawerLayout, openDrawerContentDescRes,
				closeDrawerContentDescRes);
		this.list = list;
	}

	/** Called when a drawer has settled in a completely open state. */
	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
	}

	/** Called when a drawer has settled in a completely closed state. */
	@Override
	public void onDrawerClosed(View view) {
		super.onDrawerClosed(view);
	}
}
