package unnamed;

import java.io.IOException;

public final class RefuseStreamHandler extends Connection.Listener {
    @Override // unnamed.Connection.Listener
    public final void onStream(Stream s) throws IOException {
        s.close(ErrorCode.REFUSED_STREAM);
    }
}
