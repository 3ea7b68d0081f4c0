/*
 * Drawer toggle for the topic screen. It stores its TopicActivity and passes construction and each
 * open or close event straight to ActionBarDrawerToggle.
 */
package app.quiz;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.belnodex.visionnotes.notes.TopicActivity;

public class TopicDrawerToggle extends ActionBarDrawerToggle {
    final TopicActivity activity;

    public TopicDrawerToggle(TopicActivity topicActivity, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = topicActivity;
    }
    /**
     * The super calls must stay, since they move the toggle's indicator to the open or closed
     * state.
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
