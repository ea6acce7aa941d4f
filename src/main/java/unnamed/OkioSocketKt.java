/*
 * Thin pass-throughs to Okio that wrap sockets and input streams as Sources or Sinks, add
 * buffering, and recognize the Android getsockname AssertionError.
 */
package unnamed;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * Static entry points that forward to Okio, so callers need only this one
 * class.
 */
public final class OkioSocketKt {
   public static final BufferedSource buffer(Source source) {
      return Okio.buffer(source);
   }

   public static final BufferedSink buffer(Sink sink) {
      return Okio.buffer(sink);
   }

   /**
    * Lets callers recognize the getsockname AssertionError that some Android versions throw, using
    * Okio's own check.
    */
   public static final boolean isGetsocknameError(AssertionError error) {
      return Okio.isAndroidGetsocknameError(error);
   }

   /**
    * Socket-backed sinks and sources can throw IOException when the socket's streams cannot be
    * obtained.
    */
   public static final Sink sink(Socket socket) throws IOException {
      return Okio.sink(socket);
   }

   public static final Source source(InputStream stream) {
      return Okio.source(stream);
   }

   public static final Source source(Socket socket) throws IOException {
      return Okio.source(socket);
   }
}
