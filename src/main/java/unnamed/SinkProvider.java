package unnamed;

import com.tencent.cloud.huiyansdkface.okio.Sink;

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
