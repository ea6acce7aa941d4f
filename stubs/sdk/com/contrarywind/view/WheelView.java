// Stand-in for com.contrarywind.view.WheelView (Android-PickerView's wheel widget, com.contrarywind:wheelview,
// which no registry serves). Only what the app's code names: the view and its divider kinds.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing and holds no items, unlike the library's wheel, which scrolls through a list of
 * choices.
 */
public class WheelView extends View {
    /** How the divider lines above and below the selected item are drawn. */
    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
