/*
 * Caches compiled regular expressions by their source string in an LRU map of at most 100 entries,
 * compiling on a miss. Every map access holds the CacheConfig lock, because even get reorders an
 * access-ordered map.
 */
package app.patterns;

import java.util.regex.Pattern;

public final class PatternCache {
    public CacheConfig<String, Pattern> cache = new CacheConfig<>();

    public final Pattern compile(String str) {
        CacheConfig<String, Pattern> cacheConfig = this.cache;
        Pattern pattern;
        synchronized (cacheConfig) {
            pattern = (Pattern) cacheConfig.map.get(str);
        }
        if (pattern == null) {
            // Compiled outside the lock, so two threads may compile the same string, and the later
            // put replaces the earlier pattern.
            pattern = Pattern.compile(str);
            CacheConfig<String, Pattern> cacheConfig2 = this.cache;
            synchronized (cacheConfig2) {
                cacheConfig2.map.put(str, pattern);
            }
        }
        return pattern;
    }

    public static final class CacheConfig<K, V> {
        public int maxSize = 100;
        public LruMap map = new LruMap(this, 134);
    }
}
