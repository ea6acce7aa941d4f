package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ShapeUtils {

    public static ShapeModel createShape(int shape) {
        // 0 and any unrecognised value give the default shape; only 1 selects the alternate one.
        switch (shape) {
            case 0:
                return new DefaultShape();
            case 1:
                return new AlternateShape();
            default:
                return createDefaultShape();
        }
    }

    public static ShapeModel createDefaultShape() {
        return new DefaultShape();
    }

    public static EmptyShape createEmptyShape() {
        return new EmptyShape();
    }

    public static void setCornerRadius(View view, float radius) {
        Drawable background = view.getBackground();
        // Backgrounds that aren't a ShapeDrawable are left unchanged.
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).setCornerRadius(radius);
        }
    }

    public static void refreshShape(View view) {
        Drawable background = view.getBackground();
        if (background instanceof ShapeDrawable) {
            updateShapeLayout(view, (ShapeDrawable) background);
        }
    }

    public static void updateShapeLayout(View view, ShapeDrawable shapeDrawable) {
        // Only drawables that take their value from the parent view are updated; others keep
        // theirs.
        if (shapeDrawable.usesParentValue()) {
            shapeDrawable.setParentValue(ViewHelper.getParentValue(view));
        }
    }
}
