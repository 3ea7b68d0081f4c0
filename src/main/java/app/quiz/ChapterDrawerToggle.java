/*
 * Drawer toggle that binds the action bar's drawer icon to a DrawerLayout and keeps the
 * ChapterActivity it was built for in a field.
 */
package app.quiz;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.belnodex.visionnotes.notes.ChapterActivity;

/**
 * Both callbacks only delegate to the base class, so behaviour matches ActionBarDrawerToggle.
 */
public class ChapterDrawerToggle extends ActionBarDrawerToggle {

	ChapterActivity chapterActivity;
    /**
     * The base class receives the plain Activity and the drawer, and uses the two string resource
     * ids as accessibility descriptions for the open and closed states.
     */
    public ChapterDrawerToggle(ChapterActivity chapterActivity,Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.chapterActivity = chapterActivity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        
    }
}
