package app.quiz;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.belnodex.visionnotes.test.Test;

/**
 * Drawer toggle bound to a Test screen. Both callbacks keep the open and close behaviour of
 * ActionBarDrawerToggle unchanged.
 */
public class TestDrawerToggle extends ActionBarDrawerToggle {
    final Test owner;

    public TestDrawerToggle(Test owner, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.owner = owner;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }
}
