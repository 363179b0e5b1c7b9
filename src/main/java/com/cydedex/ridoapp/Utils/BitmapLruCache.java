/*
 * Adapts the platform LruCache to Volley's ImageLoader.ImageCache, with both the budget and the
 * entry sizes counted in kilobytes and the request URL as the key.
 */
package com.cydedex.ridoapp.Utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Image cache for Volley's ImageLoader, sized in kilobytes.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public static int getDefaultLruCacheSize() {
        // One eighth of the maximum heap, in kilobytes. A 64 MB heap gives 65536 / 8 = 8192 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        return maxMemory / 8;
    }

    public BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Row bytes times height, over 1024. A 1000-pixel-high bitmap with 4000-byte rows counts
        // as 3906 KB. Integer division makes a bitmap under 1024 bytes count as 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
