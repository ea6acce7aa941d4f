/*
 * Pairs a title with a detail text, each set from XML attributes and hidden when empty so that the
 * row collapses around missing content. The constructor inflates the layout, styles both texts by
 * size and color, then routes their strings through setTextOrHide. A click on the whole view
 * reaches the item listener only if the clickable attribute was true at construction, and the
 * listener itself is looked up at click time. setDetailColor changes the detail's color
 * independently of its text.
 */
package com.dalvedor.phwr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvedor.phwr.R;

import unnamed.DataFormatter;

public final class CItemDetailView extends RelativeLayout {

    public TextView titleView;

    public TextView detailView;

    public OnItemClickListener itemClickListener;

    public CItemDetailView(Context context) {
        this(context, null);
    }

    public CItemDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CItemDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        RelativeLayout.inflate(context, R.layout.widget_item_detail_view, this);

        titleView = findViewById(R.id.tv_title);
        detailView = findViewById(R.id.tv_detail);

        // Each attribute is picked by its index in the styleable array; sizes and colors default
        // to 0 when absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CItemDetailView);
        String title = ta.getString(4);
        int titleSize = ta.getDimensionPixelSize(6, 0);
        int titleColor = ta.getColor(5, 0);
        styleText(titleView, titleSize, titleColor);

        String detail = ta.getString(1);
        int detailSize = ta.getDimensionPixelSize(3, 0);
        int detailColor = ta.getColor(2, 0);
        styleText(detailView, detailSize, detailColor);

        boolean clickable = ta.getBoolean(0, false);
        ta.recycle();

        setTitle(title);
        setDetail(detail);

        // No click listener is installed when clickable is false, so in that case the view does
        // not react to clicks at all.
        if (clickable) {
            setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(CItemDetailView.this);
                }
            });
        }
    }

    /**
     * Empty or null content makes the view GONE, freeing its space. Later non-empty content shows
     * it again.
     */
    public final void setTextOrHide(TextView textView, CharSequence content) {
        textView.setText(content);
        textView.setVisibility(DataFormatter.INSTANCE.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public final void styleText(TextView textView, int textSize, int textColor) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public final void setTitle(CharSequence title) {
        setTextOrHide(titleView, title);
    }

    public final void setDetail(CharSequence detail) {
        setTextOrHide(detailView, detail);
    }

    /**
     * Only the color changes; the text and its visibility stay as they are.
     */
    public final void setDetailColor(int color) {
        detailView.setTextColor(color);
    }

    public static interface OnItemClickListener {
        void onItemClick(CItemDetailView itemView);
    }
}
