/*
 * Immutable width and height; toString prints them as, e.g., "1920x1080".
 */
package unnamed;

/**
 * A camera preview size in pixels.
 */
public class PreviewSize {
    public final int width;
    public final int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
