package fr.pcsoft.wdjava.ui.cache;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.cache.Cache;

public abstract class KeyedCache<T> {
    Cache<String, T> cache;

    /**
     * Associate value to key in the cache.
     *
     * @param key    the key
     * @param bitmap the bitmap
     */
    public void put(String key, T bitmap, int inWidth, int inHeight) {
        if (bitmap == null) return;

        final String keyData = buildKey(key, inWidth, inHeight);

        if (cache == null)
            cache = createCache();

        cache.put(keyData, bitmap);
    }

    /**
     * Construit la cle composite utilisee pour identifier une image redimensionnee.
     *
     * @param source    Source de l'image.
     * @param inWidth   Largeur cible.
     * @param inHeight  Hauteur cible.
     * @return La cle de cache.
     */
    private String buildKey(String source, int inWidth, int inHeight) {
        final StringBuilder key = new StringBuilder(source.length() + 4);
        key.append(source.toLowerCase()).append('|');
        key.append(inWidth).append('|');
        key.append(inHeight);
        return key.toString();
    }

    protected abstract Cache<String, T> createCache();

    {
        ApplicationServices.getInstance().addListener(new CacheListener(this));
    }

    /**
     * Retrieve the value from the cache, associated to the key
     *
     * @param key the key
     * @return the value stocke dans le cache, null if out of cache
     */
    public T get(String key, int inWidth, int inHeight) {
        key = key.toLowerCase();
        if (cache == null) {
            cache = createCache();
            return null;
        }
        final String keyData = buildKey(key, inWidth, inHeight);
        return cache.get(keyData);
    }

    public void remove(String source, int inWidth, int inHeight) {
        if (cache == null) return;
        cache.remove(buildKey(source, inWidth, inHeight));
    }

}
