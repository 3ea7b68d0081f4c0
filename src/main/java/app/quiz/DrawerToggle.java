package app.quiz;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.belnodex.visionnotes.HomeActivity;

/**
 * Subclass of ActionBarDrawerToggle. Opening and closing only call the superclass versions.
 */
public class DrawerToggle  extends ActionBarDrawerToggle{

    final HomeActivity activity;

    /**
     * homeActivity is stored. activity, the layout and both ints pass unchanged to the
     * ActionBarDrawerToggle constructor.
     */
    public DrawerToggle(final HomeActivity homeActivity,final Activity activity, final DrawerLayout drawerLayout,final int drawerOpened, final int drawerClosed){
        super(activity, drawerLayout, drawerOpened, drawerClosed);
        this.activity = homeActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }
}
