/*
 * Sends a slice of a byte array as an OkHttp request body, writing contentLength bytes from
 * offset, tagged with the given media type.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import java.io.IOException;

public final class ByteArrayRequestBody extends RequestBody {

    public MediaType body;

    public int contentLength;

    public byte[] content;

    public int offset;

    public ByteArrayRequestBody(MediaType mediaType, int contentLength, byte[] content, int offset) {
        this.body = mediaType;
        this.contentLength = contentLength;
        this.content = content;
        this.offset = offset;
    }

    @Override
    public final long contentLength() {
        return (long) this.contentLength;
    }

    @Override
    public final MediaType contentType() {
        return this.body;
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        // Okio's write needs offset plus contentLength to lie within content.length, and
        // contentLength() reports the same count, so the declared length matches the bytes
        // written.
        bufferedSink.write(this.content, this.offset, this.contentLength);
    }
}
