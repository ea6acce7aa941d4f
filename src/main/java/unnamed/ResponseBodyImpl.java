package unnamed;

import com.tencent.cloud.huiyansdkface.okio.BufferedSource;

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
    public final long f() {
        return this.contentLength;
    }

    @Override
    public final MediaType i() {
        return this.contentType;
    }

    @Override
    public final BufferedSource p() {
        return this.source;
    }
}
