/*
 * Keeps cache entries by string key in a HashMap. Storing over an existing key disposes the
 * replaced entry, and releaseAll releases every entry and then empties the map.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class NamedEntryCache {
    public final HashMap<String, CacheEntry> entries = new HashMap<>();

    public final void releaseAll() {
        for (CacheEntry entry : entries.values()) {
            entry.release();
        }
        entries.clear();
    }

    public final CacheEntry get(String key) {
        return entries.get(key);
    }

    public Set<String> keys() {
        // Returns a copy, so callers can iterate over it while the cache changes.
        return new HashSet<>(entries.keySet());
    }

    public final void store(String key, CacheEntry value) {
        CacheEntry prev = entries.put(key, value);
        if (null != prev) {
            prev.dispose();
        }
    }
}
