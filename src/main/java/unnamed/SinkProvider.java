package unnamed;

import okio.Sink;

import java.io.IOException;

public interface SinkProvider {
    /**
     * Open the underlying sink.
     */
    Sink openSink() throws IOException;

    /**
     * Counterpart to openSink, called once the sink is no longer needed.
     */
    void release();
}
