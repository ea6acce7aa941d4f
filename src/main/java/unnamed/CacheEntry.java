/*
 * Sets out the two ways a cache entry can end: release, when the cache is emptied, and dispose,
 * when the entry is replaced.
 */
package unnamed;

/**
 * An entry of a {@link NamedEntryCache}: released when the cache is emptied, disposed when it is
 * replaced.
 */
public interface CacheEntry {
    void release();

    void dispose();
}
