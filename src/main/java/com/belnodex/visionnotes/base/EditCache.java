package com.belnodex.visionnotes.base;

import android.content.Context;

import com.android.volley.Cache;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.belnodex.visionnotes.asq.data.ComboItem;

import java.util.ArrayList;
import java.util.List;

public class EditCache {

    Cache cache;
    Cache.Entry cacheEntry;
    String recentPostsUrl = "http://backend.example/visionnotes/asq/rest_posts/displayrecent.json";


    // Replaces the cached response of the recent-posts request with the given list in reversed order.
    public void cacheRecentList(List<ComboItem> recList, Context context) {

        cache = MySingleton.getInstance(context).getRequestQueue().getCache();
        cacheEntry = cache.get(recentPostsUrl);
        if (cacheEntry == null) cacheEntry = new Cache.Entry();

        //produces reversed list
        List<ComboItem> newRecList = new ArrayList<ComboItem>();
        // Inserting each item at index 0 reverses the order, so [a, b, c] is stored as [c, b, a].
        for (ComboItem item: recList) {newRecList.add(0, item);}

        cache.initialize();
        String json = new Gson().toJson(newRecList);

        JsonArray array = new Gson().fromJson(json, JsonArray.class);
        // Wraps the array under a "list" key, so the stored body is an object with a single list
        // field.
        json = "{ \"list\":" + array + "}";

        // Only the body of the fetched entry (or of a new one when none is cached) is replaced;
        // its other fields stay as they were.
        cacheEntry.data = json.getBytes();
        cache.put(recentPostsUrl, cacheEntry);

    }

}
