/*
 * Process-wide holder of one Volley request queue and one ImageLoader backed by a BitmapCache,
 * both created on the first getInstance call.
 */
package com.belnodex.visionnotes.base;

import android.content.Context;

import app.quiz.BitmapCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class MySingleton {
    private static MySingleton instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Static, and written only by the constructor. Only its application context is used, when the
     * queue is created.
     */
    private static Context appContext;

    private MySingleton(Context context) {
        appContext = context;
        // appContext must be set before this call, because getRequestQueue reads it to create the
        // queue.
        requestQueue = getRequestQueue();

        imageLoader = new ImageLoader(requestQueue, new BitmapCache(this));
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. The context passed on
     * later calls is ignored.
     */
    public static synchronized MySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new MySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
