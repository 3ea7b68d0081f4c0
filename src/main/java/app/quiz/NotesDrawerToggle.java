/*
 * Drawer toggle for the notes screen. It keeps a NotesView reference and hands construction and
 * each open or close event straight to ActionBarDrawerToggle.
 */
package app.quiz;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.belnodex.visionnotes.notes.NotesView;

public class NotesDrawerToggle extends ActionBarDrawerToggle {
    final NotesView notes;
    public NotesDrawerToggle(NotesView notes, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.notes = notes;

    }
    /**
     * The super calls must stay, because they keep the toggle's indicator in step with the drawer.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }
}
