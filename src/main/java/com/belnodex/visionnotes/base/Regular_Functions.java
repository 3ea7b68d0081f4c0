/*
 * Static helpers shared across the app: account lookups through AccountManager, cropping a bitmap
 * to a circle, connectivity checks, and reading the user id and full name from the local
 * DatabaseHelper store. No method keeps state between calls.
 */
package com.belnodex.visionnotes.base;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.util.Log;

import app.quiz.DatabaseHelper;

public class Regular_Functions {


    /**
     * Returns the first account of type com.google, or null when none is registered.
     */
    public static Account getGoogleAccount(AccountManager accountManager) {
        final Account[] accounts = accountManager.getAccountsByType("com.google");
        Account account = null;
        if (accounts.length > 0) {
            account = accounts[0];
        }
        return account;
    }

    public static String getMobileAccountName(AccountManager accountManager) {

        String mobileNumber = null;

        final Account[] accounts = accountManager.getAccounts();
        // Every account is scanned, so when several names start with 91 the last one wins. The
        // result is null if none match.
        for (Account account : accounts) {

            String possibleEmail = account.name;

            if(possibleEmail.startsWith("91"))
            {
                mobileNumber = possibleEmail;
            }
            Log.i("Accounts : ", "Accounts : "+possibleEmail);
        }

        return mobileNumber;
    }

    /**
     * The circle is painted first; SRC_IN then keeps bitmap pixels only inside it, scaled to a
     * size-square. size is passed straight to createBitmap as pixels. Returns null if anything
     * throws, for example a size of 0.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap , int size){

        Bitmap result = null;

        try {
            result = Bitmap.createBitmap(size , size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);

            // SRC_IN uses only this paint's alpha, so the grey shade never shows; the circle just
            // marks which pixels keep the bitmap.
            int color = 0xFF424242;
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, size,size);

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            // Integer division: an odd size such as 101 gives a center and radius of 50.
            canvas.drawCircle(size/2, size/2, size/2, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // A null source rect scales the whole bitmap into the square, so a non-square image is
            // stretched before cropping.
            canvas.drawBitmap(bitmap, null, rect, paint);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * True when the active network is connected or connecting. False when there is no active
     * network at all.
     */
    public static boolean isNetworkConnected(Activity context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isconnected = false;
        if (cm.getActiveNetworkInfo() != null) {
            isconnected = cm.getActiveNetworkInfo().isConnectedOrConnecting();
        }
        return isconnected;
    }

    /**
     * Same check as the Activity overload, for callers that hold any Context.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isconnected = false;
        if (cm.getActiveNetworkInfo() != null) {
            isconnected = cm.getActiveNetworkInfo().isConnectedOrConnecting();
        }
        return isconnected;
    }

    /**
     * Each call opens its own DatabaseHelper, reads the stored user id and closes it, so no
     * connection is held between calls.
     */
    public static String loadUserId(Context context) {
        DatabaseHelper notesDatabase = new DatabaseHelper(context);
        notesDatabase.open();
        String data = notesDatabase.getUserId();
        notesDatabase.close();
        return data;
    }

    /**
     * Same open, read, close sequence, this time for the stored full name.
     */
    public static String loadFullName(Context context) {
        DatabaseHelper notesDatabase = new DatabaseHelper(context);
        notesDatabase.open();
        String data = notesDatabase.getFullName();
        notesDatabase.close();
        return data;
    }

}
