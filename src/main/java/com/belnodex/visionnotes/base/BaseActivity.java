/*
 * Base for activities that inflate their layout, set mContext to the application context, then run
 * two setup hooks in a fixed order during onCreate. It also offers helpers that start another
 * activity by class, with optional extras.
 */
package com.belnodex.visionnotes.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    public abstract int getLayoutResource();

    public abstract void initVariables(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        mContext = getApplicationContext();
        // Both hooks run after setContentView, so either can look up views. initVariables always
        // runs before initData, so initData can rely on what the first hook set.
        initVariables(savedInstanceState);
        initData(savedInstanceState);
    }

    protected void startActivity(Class mClass) {
        startActivity(mClass, null);
    }

    protected void startActivity(Class mClass, Bundle args) {
        // Any exception while building or starting the intent is printed and swallowed, so the
        // caller carries on without knowing the launch failed.
        try {
            Intent intent = new Intent(this, mClass);
            if (args != null) {
                intent.putExtras(args);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
