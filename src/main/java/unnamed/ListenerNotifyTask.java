/*
 * Named task that, when run through k, hands a stream to the listener reached through
 * listenerHolder's outer connection; if that listener throws IOException, the failure is logged
 * and the stream is closed with PROTOCOL_ERROR, and a second IOException from closing is ignored.
 */
package unnamed;

import java.io.IOException;

public class ListenerNotifyTask extends c70 {
    public et.d listenerHolder;
    public mt stream;

    public ListenerNotifyTask(et.d listenerHolder, String str, Object[] objArr, mt stream) {
        super(str, objArr);
        this.listenerHolder = listenerHolder;
        this.stream = stream;
    }

    @Override
    public void k() {
        try {
            this.listenerHolder.this$0.d.c(stream);
        } catch (IOException e) {
            za0.j().o(4, "Http2Connection.Listener failure for " + this.listenerHolder.this$0.f, e);
            try {
                stream.k(hm.PROTOCOL_ERROR);
            } catch (IOException unused) {
            }
        }
    }
}
