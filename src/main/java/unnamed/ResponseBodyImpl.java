/*
 * OkHttp ResponseBody that returns exactly the type, length and source it was constructed with.
 * The fields are public and non-final, so any later assignment changes what the overrides report.
 * Under OkHttp's convention, a length of -1 means unknown.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class ResponseBodyImpl extends ResponseBody {
    public MediaType contentType;
    public long contentLength;
    public BufferedSource source;

    public ResponseBodyImpl(MediaType mediaType, long j, BufferedSource bufferedSource) {
        this.contentType = mediaType;
        this.contentLength = j;
        this.source = bufferedSource;
    }

    @Override
    public final long contentLength() {
        return this.contentLength;
    }

    @Override
    public final MediaType contentType() {
        return this.contentType;
    }

    @Override
    public final BufferedSource source() {
        return this.source;
    }
}
