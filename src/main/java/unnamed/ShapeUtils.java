/*
 * Static helpers for Material shape drawables. They build corner and edge treatments and push
 * elevation values into a view's background only when that background is a MaterialShapeDrawable.
 */
package unnamed;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ShapeUtils {

    /**
     * Code 0 gives a rounded corner and 1 a cut corner. Any other code also falls back to rounded,
     * so 0 and, say, 7 give the same treatment. Each call builds a new instance.
     */
    public static CornerTreatment createShape(int shape) {
        switch (shape) {
            case 0:
                return new RoundedCornerTreatment();
            case 1:
                return new CutCornerTreatment();
            default:
                return createRoundedCornerTreatment();
        }
    }

    public static CornerTreatment createRoundedCornerTreatment() {
        return new RoundedCornerTreatment();
    }

    public static EdgeTreatment createEdgeTreatment() {
        return new EdgeTreatment();
    }

    /**
     * The radius argument is applied as the drawable's elevation.
     */
    public static void setElevation(View view, float radius) {
        Drawable background = view.getBackground();
        // Backgrounds that aren't a MaterialShapeDrawable are left unchanged.
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).setElevation(radius);
        }
    }

    public static void refreshShape(View view) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            updateShapeLayout(view, (MaterialShapeDrawable) background);
        }
    }

    /**
     * The parent's absolute elevation is only used by the elevation overlay, so it is computed and
     * set only when that overlay is enabled.
     */
    public static void updateShapeLayout(View view, MaterialShapeDrawable shapeDrawable) {
        if (shapeDrawable.isElevationOverlayEnabled()) {
            shapeDrawable.setParentAbsoluteElevation(ViewUtils.getParentAbsoluteElevation(view));
        }
    }
}
