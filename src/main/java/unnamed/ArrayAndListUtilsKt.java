/*
 * Two small helpers: one turns a typed array into an Object[], reusing the array when allowed, and
 * one wraps a single element in an immutable one-item list.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ArrayAndListUtilsKt {
    // Returns the array itself when it may be reused as Object[], otherwise a copy
    public static final <T> Object[] toObjectArray(T[] ts, boolean reuse) {
        Intrinsics.checkNotNullParameter(ts, "<this>");
        // An array whose runtime class is a subtype such as String[] is copied even when reuse is
        // true, so the result accepts elements of any type.
        if (reuse && Intrinsics.areEqual(ts.getClass(), Object[].class)) {
            return ts;
        }
        Object[] copyOf = Arrays.copyOf(ts, ts.length, Object[].class);
        Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(this, this.size, Array<Any?>::class.java)");
        return copyOf;
    }

    public static final <T> List<T> toSingletonList(T t) {
        List<T> singletonList = Collections.singletonList(t);
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(element)");
        return singletonList;
    }
}
