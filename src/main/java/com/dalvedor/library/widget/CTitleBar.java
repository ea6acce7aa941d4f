/*
 * Title bar that inflates a fixed layout into itself and offers a title, an optional left button,
 * and a right slot that holds either an icon or a text button. Setters store the title and
 * visibility flags in fields and then call updateVisibility, which applies them all at once and
 * also makes the bar itself visible. Clicks on the left container and on either right view are
 * forwarded to the OnTitleBarListener when one is set.
 */
package com.dalvedor.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.R;

/**
 * 自定义 标题栏。
 */
public final class CTitleBar extends RelativeLayout {
    public interface OnTitleBarListener {
        void onLeftClick();

        void onRightClick(View view);
    }

    public CharSequence title;
    public boolean leftVisible;
    public boolean rightIconVisible;
    public boolean rightTitleVisible;

    public TextView titleView;
    public View leftContainer;
    public View rightContainer;
    public ImageView rightIcon;
    public TextView rightTitleView;

    public OnTitleBarListener listener;

    public CTitleBar(Context context) {
        this(context, null);
    }

    public CTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The inflated layout must contain all five ids looked up below; the click setup throws if
        // a container or the right title view is missing.
        inflate(context, R.layout.widget_custom_title_bar, this);

        titleView = findViewById(R.id.tv_title_bar_title);
        leftContainer = findViewById(R.id.container_title_bar_left);
        rightContainer = findViewById(R.id.container_title_bar_right);
        rightIcon = findViewById(R.id.iv_title_bar_right);
        rightTitleView = findViewById(R.id.tv_title_bar_right_title);

        leftContainer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick();
            }
        });

        // Both the icon container and the text view report onRightClick and pass the clicked view,
        // so the listener can tell them apart.
        rightContainer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick(v);
            }
        });

        rightTitleView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick(v);
            }
        });
    }

    /**
     * Hides both right-side items but keeps the title and the left button as they were.
     */
    public void reset() {
        rightTitleVisible = false;
        rightIconVisible = false;
        updateVisibility();
    }

    public void updateVisibility() {
        // Any setter that reaches here also shows the whole bar, undoing an earlier hide.
        setVisibility(VISIBLE);
        titleView.setText(title);

        leftContainer.setVisibility(leftVisible ? VISIBLE : GONE);
        rightContainer.setVisibility(rightIconVisible ? VISIBLE : GONE);
        rightTitleView.setVisibility(rightTitleVisible ? VISIBLE : GONE);
    }

    /**
     * 设置标题。
     */
    public void setTitle(CharSequence title, boolean leftVisible) {
        this.title = title;

        titleView.setText(title);

        this.leftVisible = leftVisible;

        updateVisibility();
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * 设置右侧按钮。
     */
    public void setRightDrawable(int drawable) {
        // Icon and text on the right are mutually exclusive: choosing one clears the other's flag.
        rightIcon.setImageResource(drawable);
        rightIconVisible = true;
        rightTitleVisible = false;

        updateVisibility();
    }

    /**
     * 设置右侧按钮。
     */
    public void setRightTitle(int title) {
        rightTitleView.setText(title);
        rightTitleVisible = true;
        rightIconVisible = false;

        updateVisibility();
    }

    /**
     * 设置右侧按钮。
     */
    public void setRightTitle(CharSequence rightTitle) {
        rightTitleView.setText(rightTitle);
        rightTitleVisible = true;
        rightIconVisible = false;

        updateVisibility();
    }
}
