/*
 * Draws one box of a verification-code entry row: a digit text, a blinking cursor and an indicator
 * whose selected state follows focus. setFocus starts or stops the cursor's blink and keeps at
 * most one running animator in cursorAnimator. setText only changes the digit shown.
 */
package com.dalvedor.phwr.widget;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvedor.phwr.R;

/**
 * 验证码输入View
 */
public final class CMobileVerifyItemView extends RelativeLayout {

    public TextView numberView;

    public View cursorView;

    public View indicatorView;

    public ObjectAnimator cursorAnimator;

    public PropertyValuesHolder alphaHolder;

    public CMobileVerifyItemView(Context context) {
        this(context, null);
    }

    public CMobileVerifyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CMobileVerifyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        RelativeLayout.inflate(context, R.layout.widget_view_mobile_verify_item, this);

        numberView = findViewById(R.id.tv_number);
        cursorView = findViewById(R.id.view_cursor);
        indicatorView = findViewById(R.id.view_indicator);
        // One cycle keeps the cursor fully opaque for the first 40%, fades it out between 40% and
        // 45%, and keeps it hidden to the end. At the 1500 ms duration set in setFocus, that is
        // 600 ms on, a 75 ms fade and 825 ms off.
        alphaHolder = PropertyValuesHolder.ofKeyframe("alpha",
                Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(0.4f, 1),
                Keyframe.ofFloat(0.45f, 0),
                Keyframe.ofFloat(1, 0));
    }

    public final void setFocus(boolean isFocused) {
        if (isFocused) {
            cursorView.setVisibility(View.VISIBLE);
            indicatorView.setSelected(true);

            // Any earlier animator is cancelled before a new one starts, so repeated focus calls
            // never leave two animators driving the same cursor's alpha.
            if (cursorAnimator != null) {
                cursorAnimator.cancel();
            }

            ObjectAnimator alphaAnim = ObjectAnimator.ofPropertyValuesHolder(cursorView, alphaHolder);
            alphaAnim.setDuration(1500);
            // Repeats until a later setFocus call cancels it.
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnim.start();
            cursorAnimator = alphaAnim;
        } else {
            cursorView.setVisibility(View.INVISIBLE);
            indicatorView.setSelected(false);

            // Cancelling stops the blink on the now invisible cursor. Clearing the field means the
            // next focus call starts a fresh animator.
            if (cursorAnimator != null) {
                cursorAnimator.cancel();
            }
            cursorAnimator = null;
        }
    }

    public final void setText(String text) {
        numberView.setText(text);
    }
}
