/*
 * Shows a title and a detail text, both inflated from a layout and styled from XML attributes in
 * the constructor. Each text's size and color are read first and applied through styleText. The
 * strings are then set through setTitle and setDetail. Later calls can replace either text by
 * string or by resource id, and the detail's color can change together with its text.
 */
package com.dalvedor.phwr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvedor.phwr.R;


public final class CItemBarView extends RelativeLayout {

    public TextView titleView;

    public TextView detailView;

    public CItemBarView(Context context) {
        this(context, null);
    }

    public CItemBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CItemBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RelativeLayout.inflate(context, R.layout.widget_item_bar_view, this);

        titleView = findViewById(R.id.tv_title);
        detailView = findViewById(R.id.tv_detail);

        // Each attribute is picked by its index in the styleable array, and absent sizes and
        // colors default to 0. The strings are copied out before recycle so they can still be set
        // afterwards.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CItemBarView);
        String title = ta.getString(3);
        int titleSize = ta.getDimensionPixelSize(5, 0);
        int titleColor = ta.getColor(4, 0);
        styleText(titleView, titleSize, titleColor);

        String detail = ta.getString(0);
        int detailSize = ta.getDimensionPixelSize(2, 0);
        int detailColor = ta.getColor(1, 0);
        styleText(detailView, detailSize, detailColor);

        ta.recycle();

        setTitle(title);
        setDetail(detail);
    }

    /**
     * Sizes are in raw pixels, matching the getDimensionPixelSize values passed in.
     */
    public final void styleText(TextView textView, int textSize, int textColor) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
    }

    public final void setDetail(CharSequence text) {
        detailView.setText(text);
    }

    public final void setDetailResourceWithColor(int resId, int color) {
        detailView.setText(resId);
        detailView.setTextColor(color);
    }

    public final void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    public final void setTitle(int resId) {
        titleView.setText(resId);
    }

    public final void setDetail(int resId) {
        detailView.setText(resId);
    }

    public final void setDetailTextWithColor(CharSequence text, int color) {
        detailView.setText(text);
        detailView.setTextColor(color);
    }
}
