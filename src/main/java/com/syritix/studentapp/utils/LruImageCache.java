/*
 * Keeps decoded bitmaps keyed by URL in a single process-wide LruCache, which Volley's ImageLoader
 * checks before fetching.
 */
package com.syritix.studentapp.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The memory cache shared by every Volley ImageLoader: an eighth of the heap, counted in bytes.
 */
public class LruImageCache implements ImageLoader.ImageCache {
    private static LruImageCache cache;
    private final LruCache<String, Bitmap> bitmaps;

    private LruImageCache() {
        // maxMemory is in bytes and sizeOf also returns bytes, so the limit and the entries use
        // one unit. Example: a 256 MB heap gives a 32 MB cache, and the least recently used
        // bitmaps are evicted beyond it.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        bitmaps = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * synchronized, so two threads asking at the same time still share one instance.
     */
    public static synchronized LruImageCache instance() {
        if (cache == null) {
            cache = new LruImageCache();
        }
        return cache;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return bitmaps.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        bitmaps.put(url, bitmap);
    }
}
