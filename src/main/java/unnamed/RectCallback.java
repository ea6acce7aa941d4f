/*
 * Callback that receives a single Rect through onRect.
 */
package unnamed;

import android.graphics.Rect;

public interface RectCallback {
    void onRect(Rect rect);
}
