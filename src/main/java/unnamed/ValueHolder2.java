package unnamed;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class ValueHolder2<T> implements Serializable {
    public T value;

    @NotNull
    @Override
    public String toString() {
        // A null value prints as "null".
        return String.valueOf(this.value);
    }
}
