/*
 * A LinkedHashMap kept in access order that drops its least recently used entry once it grows past
 * the configured maximum.
 */
package app.patterns;

import app.patterns.PatternCache.CacheConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruMap extends LinkedHashMap<Object, Object> {
    public final CacheConfig config;

    public LruMap(CacheConfig config2, int i) {
        super(i, 0.75f, true);
        this.config = config2;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<Object, Object> entry) {
        // maxSize is read on every insert, so changing it takes effect at the next put.
        return size() > this.config.maxSize;
    }
}
