package fr.pcsoft.wdjava.ui.cache;

import android.graphics.Bitmap;

import fr.pcsoft.wdjava.core.cache.Cache;

/**
 * Cache des images en mémoire.
 */
class BitmapCache extends KeyedCache<Bitmap> {
    @Override
    protected Cache<String, Bitmap> createCache() {
        /* Taille maximale de 10 Mo */
        return new BitmapLruCache(this, 10 * 1024 * 1024);
    }

}
