/*
 * Connection listener that refuses every stream the peer opens, closing each one at once with
 * REFUSED_STREAM and no cause exception.
 */
package unnamed;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;

import java.io.IOException;

public final class RefuseStreamHandler extends Http2Connection.Listener {
    @Override // okhttp3.internal.http2.Http2Connection.Listener
    public final void onStream(Http2Stream s) throws IOException {
        s.close(ErrorCode.REFUSED_STREAM, null);
    }
}
