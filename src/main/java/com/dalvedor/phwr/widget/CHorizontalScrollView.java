/*
 * Horizontal scroll view that passes every change of its scroll position to a single optional
 * listener, sending the new x and y offsets after the base class has updated its state.
 */
package com.dalvedor.phwr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public final class CHorizontalScrollView extends HorizontalScrollView {

    public OnScrollViewListener scrollListener;

    public CHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            // Only the new offsets are forwarded; the old ones are dropped, so a listener that
            // needs the change must keep the previous values itself.
            scrollListener.onScrollChanged2(l, t);
        }
    }

    /**
     * Replaces any earlier listener, and passing null stops notifications.
     */
    public void setOnScrollViewListener(final OnScrollViewListener listener) {
        scrollListener = listener;
    }

    public interface OnScrollViewListener {

        void onScrollChanged2(final int x, final int y);
    }
}
