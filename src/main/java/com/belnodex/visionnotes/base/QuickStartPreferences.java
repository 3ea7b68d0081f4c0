/*
 * Thin wrapper over the app's default SharedPreferences that reads ints and writes strings and
 * ints.
 */
package com.belnodex.visionnotes.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class QuickStartPreferences {

    Context context;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    public QuickStartPreferences(Context context){
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // One editor is kept for the object's lifetime; each write applies it.
        editor = preferences.edit();
    }

    public int readInt(String key, int defaultValue)
    {
        return preferences.getInt(key, defaultValue);
    }

    public void writeString(String key, String value)
    {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following readInt already sees the new value.
        editor.putString(key, value).apply();
    }

    public void writeInt(String key, int value)
    {
        editor.putInt(key, value).apply();
    }

}
