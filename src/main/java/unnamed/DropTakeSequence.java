/*
 * Declares a sequence that can fold a further drop of n elements into itself.
 */
package unnamed;

import kotlin.sequences.Sequence;

/**
 * A sequence that can merge a further drop into itself.
 */
public interface DropTakeSequence<T> extends Sequence<T> {
    Sequence<T> drop(int n);
}
