package com.belnodex.visionnotes.base;

import android.content.Context;

import app.quiz.BitmapCache;
import common.ImageFetcher;
import common.NetworkQueue;
import common.NetworkRequest;
import common.QueueFactory;

public class MySingleton {
    private static MySingleton instance;
    private NetworkQueue requestQueue;
    private ImageFetcher imageLoader;
    private static Context appContext;

    /**
     * appContext must be set first, because getRequestQueue builds the queue from its application
     * context.
     */
    private MySingleton(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();

        imageLoader = new ImageFetcher(requestQueue, new BitmapCache(this));
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore
     * their context argument.
     */
    public static synchronized MySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new MySingleton(context);
        }
        return instance;
    }

    public NetworkQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = QueueFactory.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(NetworkRequest<T> req) {
        getRequestQueue().add(req);
    }

    public ImageFetcher getImageLoader() {
        return imageLoader;
    }
}
