/*
 * A ViewPager that ignores all touch input while scrollLocked is true, so pages change only when
 * code selects them. Both touch overrides read the same flag, and clearing it restores normal
 * swiping.
 */
package com.dalvedor.phwr.user.risk.evaluate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class NoScrollViewPager extends ViewPager {
    public boolean scrollLocked = true;

    public NoScrollViewPager(Context context) {
        this(context, null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        Intrinsics.checkNotNullParameter(context,"context");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here and in onTouchEvent stops the pager from taking or consuming any
        // gesture while locked.
        return scrollLocked ? false : super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollLocked ? false : super.onTouchEvent(event);
    }


}
