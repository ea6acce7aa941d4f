/*
 * A four-cell code entry widget: an EditText holds the real input, and four CFundVerifyItemView
 * cells mirror it one character each. Every text change redraws the cells through updateItemViews,
 * which also moves the blinking cursor to the next empty cell, and then reports the whole string
 * to the delegate. Taps on the fund container ask the delegate to show the soft keyboard for the
 * EditText, and setting a delegate requests this at once. Attaching to a window redraws the cells;
 * detaching stops all cursor animations.
 */
package com.dalvedor.phwr.institution.cert.fund;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dalvedor.phwr.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.TextWatcherAdapter;

/**
 * Des: 资金验证
 */

public final class CFundVerifyView extends RelativeLayout implements View.OnClickListener {

    private FundVerifyDelegate mFundVerifyDelegate;

    private EditText mEditTextInput;

    /**
     * Cells in display order. updateItemViews indexes them by character position, so the order of
     * the adds in the constructor decides which cell shows which digit.
     */
    private List<CFundVerifyItemView> mFundVerifyItemViews = new ArrayList<>();

    public CFundVerifyView(Context context) {
        this(context, null);
    }

    public CFundVerifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CFundVerifyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.widget_view_fund_verify, this);
        mEditTextInput = findViewById(R.id.et_input);
        mFundVerifyItemViews.add((CFundVerifyItemView) findViewById(R.id.item_view1));
        mFundVerifyItemViews.add((CFundVerifyItemView) findViewById(R.id.item_view2));
        mFundVerifyItemViews.add((CFundVerifyItemView) findViewById(R.id.item_view3));
        mFundVerifyItemViews.add((CFundVerifyItemView) findViewById(R.id.item_view4));
        mEditTextInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateItemViews();
                if (mFundVerifyDelegate != null) {
                    mFundVerifyDelegate.onInputChanged(mEditTextInput.getText().toString());
                }
            }
        });
        findViewById(R.id.container_fund).setOnClickListener(view -> {
            if (mFundVerifyDelegate != null) {
                mFundVerifyDelegate.onShowKeyboard(mEditTextInput);
            }
        });
    }

    private void updateItemViews() {
        String text = mEditTextInput.getText().toString();
        // length() counts the same text read just above, so every index i below length is valid
        // for substring(i, i + 1).
        int length = mEditTextInput.length();

        for (int i = 0, count = mFundVerifyItemViews.size(); i < count; i++) {
            String verifyText = "";
            if (i < length) {
                // For the input "12" the cells get "1", "2", "" and "".
                verifyText = text.substring(i, i + 1);
            }
            mFundVerifyItemViews.get(i).setText(verifyText);
            // Every cell is unfocused first so that only one cursor blinks after the final
            // setFocus(true).
            mFundVerifyItemViews.get(i).setFocus(false);
        }
        // The cursor goes on the first empty cell, and stays on the last cell once four or more
        // characters exist: length 2 focuses index 2, while length 4 or 5 focuses index 3.
        mFundVerifyItemViews.get(length < 4 ? length : 3).setFocus(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.INSTANCE.debug("CFundVerifyView", "onAttachedToWindow");
        updateItemViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.INSTANCE.debug("CFundVerifyView", "onDetachedFromWindow");
        // Cancels each cell's endlessly repeating cursor animator when the view leaves the window;
        // onAttachedToWindow restores the right one through updateItemViews.
        for (int i = 0, count = mFundVerifyItemViews.size(); i < count; i++) {
            mFundVerifyItemViews.get(i).setFocus(false);
        }
    }

    public final void setFundVerifyDelegate(FundVerifyDelegate fundVerifyDelegate) {
        mFundVerifyDelegate = fundVerifyDelegate;
        // A non-null delegate is asked to show the keyboard immediately, so the keyboard opens as
        // soon as the host wires it.
        if (mFundVerifyDelegate != null) {
            mFundVerifyDelegate.onShowKeyboard(mEditTextInput);
        }
    }

    @Override
    public void onClick(View v) {
        if (mFundVerifyDelegate != null) {
            mFundVerifyDelegate.onShowKeyboard(mEditTextInput);
        }

        int length = mEditTextInput.length();
        // Putting the caret at the end makes further typing append, which matches the cell that
        // shows the cursor.
        mEditTextInput.setSelection(length);

        updateItemViews();
    }

    /**
     * Host callbacks: onShowKeyboard receives the EditText to focus, and onInputChanged receives
     * the whole current input after every change.
     */
    public interface FundVerifyDelegate {

        void onShowKeyboard(View v);

        void onInputChanged(String verify);
    }
}
