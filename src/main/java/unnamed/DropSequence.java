/*
 * Lazily skips the first count elements of a wrapped Kotlin sequence and yields the rest. Each
 * iterator() call opens a fresh iterator on the wrapped sequence with its own counter, so separate
 * iterations never share skip progress. drop() folds further skips into one wrapper while the
 * summed count fits in an int.
 */
package unnamed;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class DropSequence<T> implements Sequence<T>, DropTakeSequence<T> {

    public final Sequence<T> sequence;
    public final int count;

    @Override
    public Sequence<T> drop(int n) {
        int c = count + n;
        // Adding counts collapses chains: dropping 3 and then 2 gives one wrapper over the
        // original sequence with count 5. If the sum overflows to a negative int, this wrapper is
        // wrapped again with n instead.
        return (c < 0) ? new DropSequence<T>(this, n) : new DropSequence<T>(sequence, c);
    }

    public DropSequence(Sequence<? extends T> sequence, int count) {

        this.sequence = (Sequence<T>) sequence;
        this.count = count;
        boolean nonNegative = count >= 0;
        if (!nonNegative) {
            String str = "count must be non-negative, but was " + count + '.';

            throw new IllegalArgumentException(str.toString());
        }
    }

    public static final int getCount(DropSequence dropSequence) {
        return dropSequence.count;
    }

    public static final Sequence getSequence(DropSequence dropSequence) {
        return dropSequence.sequence;
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private final Iterator<T> iterator;

            private int remaining;

            {
                this.iterator = getSequence(DropSequence.this).iterator();
                this.remaining = getCount(DropSequence.this);
            }

            // Runs on the first hasNext or next call; after that remaining is 0 and it returns at
            // once. A source shorter than count simply ends up empty.
            private final void skip() {
                while ((remaining > 0) && iterator.hasNext()) {
                    iterator.next();
                    remaining = remaining - 1;
                }
            }
            @Override
            public boolean hasNext() {
                skip();
                return iterator.hasNext();
            }
            @Override
            public T next() {
                skip();
                return iterator.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }

}
