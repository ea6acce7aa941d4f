/*
 * Keeps the body bytes as given. getBytes hands back that same array, and getText decodes it as
 * UTF-8 whatever charset the reply declared.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * A reply body of the third-party API, read whole.
 */
public final class HttpResponse {
    private final byte[] bytes;

    public HttpResponse(byte[] bytes) {
        this.bytes = bytes;
    }

    public final byte[] getBytes() {
        return bytes;
    }

    public final String getText() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
