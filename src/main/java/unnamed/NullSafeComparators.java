/*
 * Static helpers for ordering values: one null-aware pairwise compare and one accessor that
 * returns a shared natural-order comparator.
 */
package unnamed;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

public class NullSafeComparators {
    @SuppressWarnings("unchecked")
    public static final <T extends Comparable<?>> int compareNullable(T a, T b) {
        // The same reference, including both null, is equal. Otherwise null sorts before any
        // non-null value, so (null, x) gives -1.
        if (a == b) {
            return 0;
        } else if (a == null) {
            return -1;
        } else if (b == null) {
            return 1;
        } else {
            return ((Comparable<Object>) a).compareTo(b);
        }
    }

    @NotNull
    public static final <T extends Comparable<? super T>> Comparator<T> naturalOrderComparator() {
        ComparableComparator ExtendedComparators = ComparableComparator.INSTANCE;
        return (Comparator) ExtendedComparators;
    }
}
