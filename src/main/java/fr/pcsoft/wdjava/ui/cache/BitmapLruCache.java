/*
 * Weighs each cached bitmap by its pixel bytes for the LRU base class, built with the given
 * maximum size, and keeps a back reference to the owning cache.
 */
package fr.pcsoft.wdjava.ui.cache;

import android.graphics.Bitmap;

import fr.pcsoft.wdjava.core.cache.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    final BitmapCache bitmapCache;

    BitmapLruCache(BitmapCache bitmapCache, int maxSize) {
        super(maxSize);
        this.bitmapCache = bitmapCache;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Row stride times height; a null value weighs zero.
        return value != null ? value.getRowBytes() * value.getHeight() : 0;
    }
}
