/*
 * Saves a canvas layer with alpha over a rectangle, choosing the overload by platform level.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Build;

public class CanvasCompat {
    public static int saveLayerAlphaCompat(Canvas canvas, float leftCoordinate, float topCoordinate, float rightCoordinate, float bottomCoordinate, int alpha) {
        // Above level 21 the flagless overload is used; at 21 and below ALL_SAVE_FLAG is passed
        // explicitly.
        if (Build.VERSION.SDK_INT > 21) {
            return canvas.saveLayerAlpha(leftCoordinate, topCoordinate, rightCoordinate, bottomCoordinate, alpha);
        }
        return canvas.saveLayerAlpha(leftCoordinate, topCoordinate, rightCoordinate, bottomCoordinate, alpha, Canvas.ALL_SAVE_FLAG);
    }
}
