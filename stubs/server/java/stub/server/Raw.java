package stub.server;

import java.nio.charset.StandardCharsets;

/**
 * A reply body of the stand-in server sent as is: a page, a file, or JSON text.
 */
public final class Raw {
    public final String contentType;
    public final byte[] bytes;

    public Raw(String contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }

    public static Raw json(String json) {
        return new Raw("application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static Raw text(String text) {
        return new Raw("text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
