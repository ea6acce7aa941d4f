/*
 * Custom check box that shows a CheckBox inflated inside a RelativeLayout and reads its button
 * drawable and initial checked state from XML attributes. The layout takes every touch for itself,
 * so a click anywhere on it toggles the inner box and reports the new state to the single
 * registered OnCheckedChangeListener.
 */
package com.dalvedor.phwr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.dalvedor.phwr.R;


public final class CCheckBox extends RelativeLayout {

    public CheckBox checkBox;
    public OnCheckedChangeListener listener;

    public CCheckBox(Context context) {
        this(context, null);
    }

    public CCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        RelativeLayout.inflate(context, R.layout.widget_check_box, this);
        checkBox = findViewById(R.id.checkbox);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CCheckBox);
        // The attribute at index 1 gives the button drawable and the one at index 0 gives the
        // initial state; when they are absent, the drawable is 0 and the state is unchecked.
        final int drawableId = a.getResourceId(1, 0);
        final boolean checked = a.getBoolean(0, false);
        a.recycle();

        checkBox.setButtonDrawable(drawableId);
        checkBox.setChecked(checked);
        // Toggles by hand because the inner CheckBox never receives touches; for example, a
        // checked box becomes unchecked and the listener is told false.
        setOnClickListener(view -> {
            final boolean check = !checkBox.isChecked();
            checkBox.setChecked(check);
            if (listener != null) {
                listener.onCheckedChanged(this, check);
            }

        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true keeps all touch events away from the inner CheckBox, so toggling happens
        // only through the click listener above.
        return true;
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * Changes the state without notifying the listener, which is only called for user clicks.
     */
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setOnCheckBoxListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }


    public interface OnCheckedChangeListener {

        void onCheckedChanged(CCheckBox view, boolean selected);
    }
}
