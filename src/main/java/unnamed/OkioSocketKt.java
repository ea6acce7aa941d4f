package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * Static entry points that forward to OkioBuffers and OkioSockets, so callers need only this one
 * class.
 */
public final class OkioSocketKt {
   public static final BufferedSource buffer(Source source) {
      return OkioBuffers.buffer(source);
   }

   public static final BufferedSink buffer(Sink sink) {
      return OkioBuffers.buffer(sink);
   }

   /**
    * Delegates the check for the Android getsockname AssertionError.
    */
   public static final boolean isGetsocknameError(AssertionError error) {
      return OkioSockets.isAndroidGetsocknameError(error);
   }

   public static final Sink sink(Socket socket) throws IOException {
      return OkioSockets.sink(socket);
   }

   public static final Source source(InputStream stream) {
      return OkioSockets.source(stream);
   }

   public static final Source source(Socket socket) throws IOException {
      return OkioSockets.source(socket);
   }
}
