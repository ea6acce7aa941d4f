/*
 * A single digit cell of a code-entry box that shows one character and blinks a cursor while it
 * has focus. The constructor inflates the cell layout and builds one alpha keyframe holder, which
 * every focus session reuses. Each setFocus(true) cancels any running animator and starts a fresh,
 * endlessly repeating 1.5 s animator from that holder on the cursor. setFocus(false) hides the
 * cursor, then cancels and drops the animator.
 */
package com.dalvedor.phwr.institution.cert.fund;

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

public final class CFundVerifyItemView extends RelativeLayout {

    private TextView mTextViewNumber;
    private View mViewCursor;

    private PropertyValuesHolder mAlphaHolder;
    private ObjectAnimator mFocusAnimator;

    public CFundVerifyItemView(Context context) {
        this(context, null);
    }

    public CFundVerifyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CFundVerifyItemView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle);
        inflate(context, R.layout.widget_view_fund_verify_item, this);
        mTextViewNumber = findViewById(R.id.tv_number);
        mViewCursor = findViewById(R.id.view_cursor);
        // Blinking cursor: visible for the first 40% of the cycle, then hidden
        Keyframe keyframe2 = Keyframe.ofFloat(0f, 1f);
        Keyframe keyframe3 = Keyframe.ofFloat(0.4f, 1f);
        // Alpha falls from 1 to 0 between 40% and 45% of the cycle, so at 1500 ms the cursor fades
        // out between 600 ms and 675 ms of each repeat.
        Keyframe keyframe4 = Keyframe.ofFloat(0.45f, 0f);
        Keyframe keyframe5 = Keyframe.ofFloat(1.0f, 0f);
        mAlphaHolder = PropertyValuesHolder.ofKeyframe("alpha", keyframe2, keyframe3, keyframe4, keyframe5);
    }

    public final void setFocus(boolean focus) {
        if (focus) {
            mViewCursor.setVisibility(View.VISIBLE);
            // Cancelling before replacing stops an earlier animator from still driving the
            // cursor's alpha when setFocus(true) is called again.
            if (mFocusAnimator != null) {
                mFocusAnimator.cancel();
            }
            mFocusAnimator = ObjectAnimator.ofPropertyValuesHolder(mViewCursor, mAlphaHolder);
            mFocusAnimator.setDuration(1500);
            mFocusAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mFocusAnimator.start();
        } else {
            mViewCursor.setVisibility(View.INVISIBLE);
            if (mFocusAnimator != null) {
                mFocusAnimator.cancel();
            }
            // Clearing the field lets a later setFocus(true) skip the cancel step, since nothing
            // is running.
            mFocusAnimator = null;
        }
    }

    public final void setText(String text) {
        mTextViewNumber.setText(text);
    }
}
