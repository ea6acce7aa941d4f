/*
 * Immutable value that pairs a drawn bitmap with the numbers it was rendered for; the constructor
 * sets every field once and nothing changes them afterwards.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * A page part PdfPageRenderHandler has drawn: which page (as the user counts it and in the
 * document), its bitmap at the requested size, the part of the page it shows (bounds, fractions of
 * the page), whether annotations were drawn, and the render queue it belongs to.
 */
public final class RenderedPage {
    private final int userPage;
    private final int page;
    private final Bitmap bitmap;
    private final float width;
    private final float height;
    private final RectF bounds;
    private final boolean annotated;
    private final int queueNumber;

    /**
     * The RectF is stored by reference, so a caller that later changes its own bounds object also
     * changes this page's bounds.
     */
    public RenderedPage(int userPage, int page, Bitmap bitmap, float width, float height, RectF bounds,
            boolean annotated, int queueNumber) {
        this.userPage = userPage;
        this.page = page;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.bounds = bounds;
        this.annotated = annotated;
        this.queueNumber = queueNumber;
    }

    /**
     * Returns the same Bitmap instance held here, so every caller shares one bitmap and does not
     * get a copy.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
