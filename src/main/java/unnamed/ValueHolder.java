/*
 * Wraps one value, rejected if null, as a Resource that reports a size of 1 and the value's
 * runtime class. recycle does nothing, so the value stays usable afterwards.
 */
package unnamed;

import androidx.core.util.Preconditions;

public class ValueHolder<T> implements Resource<T> {
    public final T value;

    public ValueHolder(T value) {
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }

    @Override
    public Class<T> getResourceClass() {
        // This is the runtime class of the value, which may be a subclass of T, so the cast is
        // unchecked.
        return (Class<T>) value.getClass();
    }
}
