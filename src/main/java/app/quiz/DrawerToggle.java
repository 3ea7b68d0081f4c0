package app.quiz;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.belnodex.visionnotes.HomeActivity;

import app.quiz.xc;

/**
 * Subclass of xc. a and b only call the superclass versions.
 */
public class DrawerToggle  extends xc{

    final HomeActivity activity;

    /**
     * homeActivity is stored. activity, the layout and both ints pass unchanged to the xc
     * constructor.
     */
    public DrawerToggle(final HomeActivity homeActivity,final Activity activity, final DrawerLayout drawerLayout,final int drawerOpened, final int drawerClosed){
        super(activity, drawerLayout, drawerOpened, drawerClosed);
        this.activity = homeActivity;
    }

    @Override
    public void a(View drawerView) {
        super.a(drawerView);
    }

    @Override
    public void b(View drawerView) {
        super.b(drawerView);
    }
}
