/*
 * Base sink that passes each write, flush, timeout and close call straight to a wrapped Okio sink,
 * so subclasses override only the calls they intercept.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.Sink;
import okio.Timeout;

import java.io.IOException;

/**
 * A {@link Sink} which forwards calls to another.
 */
public abstract class ForwardingSink implements Sink {
    public final Sink delegate;

    public ForwardingSink(Sink delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    /** Delegates this sink's {@link #write write()} method. */
    @Override public void write(Buffer source, long byteCount) throws IOException {
        delegate.write(source, byteCount);
    }

    @Override public void flush() throws IOException {
        delegate.flush();
    }

    @Override public Timeout timeout() {
        return delegate.timeout();
    }

    @Override public void close() throws IOException {
        delegate.close();
    }

    @Override public String toString() {
        // Uses the runtime subclass name, so a subclass CountingSink over a sink printing as X
        // shows as CountingSink(X).
        return getClass().getSimpleName() + "(" + delegate.toString() + ")";
    }
}
