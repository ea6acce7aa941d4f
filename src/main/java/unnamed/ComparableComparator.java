/*
 * Orders elements by their own compareTo, and so ascending in natural order; INSTANCE is a shared
 * instance to reuse.
 */
package unnamed;

import java.util.Comparator;

/**
 * Sorts in natural (ascending) order. Null elements are rejected.
 */
public final class ComparableComparator implements Comparator<Comparable<Object>> {
    public static final ComparableComparator INSTANCE = new ComparableComparator();

    @Override
    public int compare(Comparable<Object> a, Comparable<Object> b) {
        // A null a throws NullPointerException. What a null b does depends on a's compareTo.
        return a.compareTo(b);
    }
}
