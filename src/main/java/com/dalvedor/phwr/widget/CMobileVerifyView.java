/*
 * Shows a row of up to six single-character boxes that mirror the text of a hidden-style EditText,
 * redrawing them on every text change and when the view is attached or clicked. Once the text
 * length reaches codeLength, the delegate receives the full text through onInputComplete. Clicks
 * on the view, and setting a delegate, pass the EditText to onInputActivated so the caller can
 * take over the input. containerViews and itemViews are parallel lists, and codeLength decides
 * which boxes show and where the focus marker sits.
 */
package com.dalvedor.phwr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dalvedor.phwr.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.TextWatcherAdapter;

public final class CMobileVerifyView extends RelativeLayout implements View.OnClickListener {
    
    public interface MobileVerifyDelegate {
        void onInputActivated(View v);
        void onInputComplete(String content);
    }

    public EditText inputView;
    public MobileVerifyDelegate delegate;
    public List<View> containerViews = new ArrayList<>();
    public List<CMobileVerifyItemView> itemViews = new ArrayList<>();
    public int codeLength;

    public CMobileVerifyView(Context context) {
        this(context, null);
    }

    public CMobileVerifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CMobileVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.widget_view_mobile_verify, this);
        inputView = findViewById(R.id.et_input);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CMobileVerifyView);
        // Reads the styleable attribute at index 4 as the number of visible boxes, defaulting to 6
        // when it is absent; recycle releases the TypedArray once the value is read.
        codeLength = array.getInteger(4, 6);
        array.recycle();

        // Containers and item views are added in pairs so that index i in both lists refers to the
        // same box, which the loops below rely on.
        containerViews.add(findViewById(R.id.container_number1));
        itemViews.add(findViewById(R.id.item_view1));
        containerViews.add(findViewById(R.id.container_number2));
        itemViews.add(findViewById(R.id.item_view2));
        containerViews.add(findViewById(R.id.container_number3));
        itemViews.add(findViewById(R.id.item_view3));
        containerViews.add(findViewById(R.id.container_number4));
        itemViews.add(findViewById(R.id.item_view4));
        containerViews.add(findViewById(R.id.container_number5));
        itemViews.add(findViewById(R.id.item_view5));
        containerViews.add(findViewById(R.id.container_number6));
        itemViews.add(findViewById(R.id.item_view6));

        // Boxes beyond codeLength are hidden; for example, codeLength 4 leaves containers 5 and 6
        // GONE.
        for (int i = 0, count = containerViews.size(); i < count; i++) {
            if (i < codeLength) {
                containerViews.get(i).setVisibility(VISIBLE);
            } else {
                containerViews.get(i).setVisibility(GONE);
            }
        }

        inputView.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateItemViews();
                // Completion is checked on every change, so deleting the last character and typing
                // it again reports the code a second time.
                if (inputView.length() == codeLength) {
                    if (delegate != null) {
                        delegate.onInputComplete(inputView.getText().toString());
                    }
                }
            }
        });
        setOnClickListener(this);
    }

    /**
     * Rewrites all six boxes from the current text, one character each and empty past the end,
     * then clears every focus flag and marks a single box. The marked box is the next typing
     * position, or the last visible box once the code is full; with codeLength 6 and text "123",
     * the fourth box is focused.
     */
    public final void updateItemViews() {
        String text = inputView.getText().toString();
        int textLength = inputView.length();
        for (int i = 0, count = containerViews.size(); i < count; i++) {
            CMobileVerifyItemView v = itemViews.get(i);
            v.setText(i < textLength ? text.substring(i, i + 1) : "");
            itemViews.get(i).setFocus(false);
        }
        (textLength < codeLength ? itemViews.get(textLength) : itemViews.get(codeLength - 1)).setFocus(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Logger.INSTANCE.log("CMobileVerifyView", "onAttachedToWindow");
        // Redraws on attach so the boxes match any text and focus the EditText already holds.
        updateItemViews();
    }

    @Override
    public void onClick(View v) {
        // The delegate receives the EditText, not the clicked view, so it can focus that field or
        // open a keyboard for it.
        if (delegate != null) {
            delegate.onInputActivated(inputView);
        }
        int len = inputView.length();
        // Moves the caret to the end so new input appends after the characters already shown.
        inputView.setSelection(len);
        updateItemViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.INSTANCE.log("CMobileVerifyView", "onDetachedFromWindow");
        // Clears the focus marker on all boxes, including hidden ones, when the view leaves the
        // window.
        for (int i = 0, count = containerViews.size(); i < count; i++) {
            itemViews.get(i).setFocus(false);
        }
    }

    public final void setMobileVerifyDelegate(MobileVerifyDelegate delegate) {
        this.delegate = delegate;
        // Assigning a non-null delegate reports activation immediately, with the same call a click
        // makes.
        if (this.delegate != null) {
            this.delegate.onInputActivated(inputView);
        }
    }

}
