/*
 * Static helpers for searching sorted int and long arrays, comparing objects that may be null, and
 * rounding an array capacity up to a size derived from a power of two, plus shared zero-length
 * arrays.
 */
package unnamed;

public class ArrayUtils {
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Searches only the first size elements, which must be sorted ascending; with duplicates any
     * matching index may be returned, and a size of zero returns ~0, which is -1.
     */
    public static int binarySearchInts(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            // Unsigned shift halves the sum correctly even if lo + hi exceeds Integer.MAX_VALUE.
            final int mid = (lo + hi) >>> 1;
            final int midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        // Encodes the insertion point as a negative number, so callers recover it with ~result;
        // for [1, 3, 5] and value 4, lo ends at 2 and -3 is returned.
        return ~lo;  // value not present
    }

    public static int binarySearchLongs(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final long midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~lo;  // value not present
    }


    /**
     * Compares two (potentially null) objects for equality. Returns true if
     * either both objects are null or a.equals(b) is true.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Returns the smallest (1 << i) - 12 for i from 4 to 31 that is at least need; need 20 fails 4
     * at i = 4 and returns 20 at i = 5.
     */
    public static int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++)
            if (need <= (1 << i) - 12)
                return (1 << i) - 12;

        return need;
    }

    public static int idealIntArraySize(int need) {
        return idealByteArraySize(need * 4) / 4;
    }

    public static int idealLongArraySize(int need) {
        return idealByteArraySize(need * 8) / 8;
    }
}
