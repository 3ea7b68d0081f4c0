/*
 * Volley's ImageLoader asks getBitmap first with a URL-based key; a null miss makes it fetch the
 * image and then call putBitmap with the decoded bitmap.
 */
package app.quiz;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.belnodex.visionnotes.base.MySingleton;

/**
 * In-memory image cache of MySingleton's ImageLoader; keeps the 20 most recently used bitmaps.
 */
public class BitmapCache implements ImageLoader.ImageCache {
    final MySingleton singleton;
    /**
     * LruCache's default sizeOf counts each entry as 1, so 20 means twenty bitmaps whatever their
     * size; the least recently used one is evicted first.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

    public BitmapCache(MySingleton singleton) {
        this.singleton = singleton;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
