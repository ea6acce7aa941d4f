/*
 * Draws ints from a subclass's Random.
 */
package unnamed;

import java.util.Random;

/**
 * A random source backed by a java.util.Random.
 */
public abstract class PlatformRandomBase {
    public abstract Random getRandom();

    public int nextInt(int from, int until) {
        // from is inclusive and until exclusive: (3, 7) gives 3 + nextInt(4), so a value from 3 to
        // 6.
        return from + getRandom().nextInt(until - from);
    }
}
