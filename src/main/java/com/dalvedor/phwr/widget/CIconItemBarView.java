/*
 * Row widget that inflates an icon, a title and a detail text, and styles them from XML
 * attributes: an icon resource, the title text with its size and color, and the detail text with
 * its size and color. Setters let code change the icon, title and detail later, and setStatus
 * changes the detail text and its color together.
 */
package com.dalvedor.phwr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvedor.phwr.R;


public final class CIconItemBarView extends RelativeLayout {

    public TextView detailView;
    public ImageView icon;
    public TextView titleView;

    public CIconItemBarView(Context context) {
        this(context, null);
    }

    public CIconItemBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CIconItemBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.widget_icon_item_bar_view, this);
        icon = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        detailView = findViewById(R.id.tv_detail);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CIconItemBarView);
        // The attribute indices read here are 3 for the icon, 4 for the title, 6 for the title
        // size and 5 for the title color. Missing attributes default to 0, which means no icon, a
        // text size of 0 px and a color value of 0, which is fully transparent.
        final int iconResource = a.getResourceId(3, 0);
        final String title = a.getString(4);
        final int titleSize = a.getDimensionPixelSize(6, 0);
        final int tsileColor = a.getColor(5, 0);

        applyTextStyle(titleView, titleSize, tsileColor);

        // The detail uses index 0 for its text, 2 for its size and 1 for its color, with the same
        // zero defaults as the title.
        final String detail = a.getString(0);
        final int detailSize = a.getDimensionPixelSize(2, 0);
        final int detailColor = a.getColor(1, 0);
        applyTextStyle(detailView, detailSize, detailColor);

        // The typed array is recycled only after every attribute has been read; reading from it
        // after recycle is not allowed.
        a.recycle();

        setIconResource(iconResource);
        setTitle(title);
        setDetail(detail);
    }

    /**
     * Overwrites both the detail text and its color, so a later setDetail call keeps the color set
     * here.
     */
    public void setStatus(final int stringRes, final int color) {
        detailView.setText(stringRes);
        detailView.setTextColor(color);
    }

    public void setStatus(final CharSequence text, final int color) {
        detailView.setText(text);
        detailView.setTextColor(color);
    }

    public void applyTextStyle(final TextView view, final int textSize, final int textColor) {
        // The size is applied in raw pixels because getDimensionPixelSize already converted it, so
        // using the default unit would scale it a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setTextColor(textColor);
    }

    public void setDetail(int stringRes) {
        detailView.setText(stringRes);
    }

    public void setDetail(CharSequence detail) {
        detailView.setText(detail);
    }


    public void setIconResource(int resource) {
        icon.setImageResource(resource);
    }

    public void setTitle(int stringRes) {
        titleView.setText(stringRes);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
