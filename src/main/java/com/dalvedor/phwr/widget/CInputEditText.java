/*
 * Wraps a single-line EditText and a clear icon inflated from a layout, styled from XML attributes
 * read once in the constructor. Text handling is delegated to an InputController chosen by the
 * type attribute and bound to the EditText, and getText, getErrorTipsRes and setLength all go
 * through it. One TextWatcher, installed by initWatcher, keeps the clear icon's visibility, the
 * optional text scale and the change listener in step with every edit. The clear icon, when
 * enabled, empties the field and then notifies the close listener; emptying the field also fires
 * that watcher.
 */
package com.dalvedor.phwr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvedor.phwr.R;

import unnamed.DataFormatter;
import unnamed.InputController;
import unnamed.TextWatcherAdapter;

/**
 * 带清除按钮的单行输入框
 */
public final class CInputEditText extends LinearLayout {

    public EditText editText;

    public ImageView clearView;

    public OnEditTextChangedListener changedListener;

    public OnEditTextCloseListener closeListener;

    public InputController inputHelper;

    public TextWatcherAdapter textWatcher;

    public boolean showClear;

    public float textSize;
    public int textColor;
    public float textScale;

    public CInputEditText(Context context) {
        this(context, null);
    }

    public CInputEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before the findViewById calls below, since it attaches the layout's
        // children to this view.
        LinearLayout.inflate(context, R.layout.widget_input_edit_text, this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CInputEditText);
        // Missing size and color attributes fall back to 0 and the clear icon is shown by default.
        // textScale defaults to 1.0, which turns off the resizing step in the watcher.
        textSize = ta.getDimensionPixelSize(6, 0);
        textColor = ta.getColor(3, 0);
        int clearIcon = ta.getResourceId(1, 0);
        showClear = ta.getBoolean(2, true);
        String hint = ta.getString(5);
        int type = ta.getInt(8, 0);
        textScale = ta.getFloat(7, 1.0f);
        ta.recycle();

        editText = findViewById(R.id.et_input);
        editText.setHint(hint);
        editText.setSingleLine();
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setTextColor(textColor);
        // The integer type attribute, 0 when absent, selects the controller. It is bound before
        // initWatcher so the watcher can forward every edit to it.
        inputHelper = InputController.FACTORY.create(type);
        inputHelper.bind(editText);

        clearView = findViewById(R.id.iv_close);
        if (clearIcon != 0) {
            clearView.setImageResource(clearIcon);
        }
        // INVISIBLE, unlike GONE, keeps the icon's space reserved, so the layout does not shift
        // when text appears and the icon becomes visible.
        if (showClear) {
            clearView.setVisibility(INVISIBLE);
        } else {
            clearView.setVisibility(GONE);
        }

        initWatcher();
    }

    public final View getEditView() {
        return editText;
    }

    /**
     * The text comes from inputHelper rather than straight from editText.
     */
    public final String getText() {
        return inputHelper.getInputText().toString();
    }


    /**
     * 初始化TextWatcher
     */
    public final void initWatcher() {
        textWatcher = new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher detaches itself while inputHelper processes the change and the clear
                // icon is updated, so an edit made to the text during that step does not call back
                // into this method. It is reattached before the text size and listener steps.
                editText.removeTextChangedListener(textWatcher);
                inputHelper.onTextChanged(s, start, before, count);

                int visibility;
                if (showClear) {
                    visibility = DataFormatter.INSTANCE.isEmpty(inputHelper.getInputText()) ? View.INVISIBLE : View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
                clearView.setVisibility(visibility);
                editText.addTextChangedListener(textWatcher);

                // With a scale set, the empty field (showing the hint) uses the base size and
                // typed text uses the scaled size. For example, textSize 40px and textScale 1.5
                // give 60px text and a 40px hint.
                if (textScale != 1) {
                    if (DataFormatter.INSTANCE.isEmpty(editText.getText())) {
                        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    } else {
                        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * textScale);
                    }
                }

                if (changedListener != null) {
                    changedListener.onEditTextChanged();
                }
            }
        };
        editText.addTextChangedListener(textWatcher);

        // The click listener is set only when showClear was true at construction; otherwise the
        // icon is GONE and never clickable.
        if (showClear) {
            clearView.setOnClickListener(view -> {
                editText.setText("");
                if (closeListener != null) {
                    closeListener.onEditTextClose();
                }
            });
        }
    }

    public final int getErrorTipsRes() {
        return inputHelper.getErrorTipsRes();
    }

    /**
     * 自定义可输入的字符串
     */
    public final void setDigits(String digits) {
        // Replaces the field's key listener with one that accepts only the characters in digits.
        editText.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    @Override
    public void setGravity(int gravity) {
        editText.setGravity(gravity);
    }

    public final void setHint(CharSequence hintText) {
        editText.setHint(hintText);
    }

    public final void setLength(int length) {
        inputHelper.setMaxLength(length);
    }

    public final void setOnEditTextChangedListener(OnEditTextChangedListener listener) {
        this.changedListener = listener;
    }

    public final void setOnEditTextCloseListener(OnEditTextCloseListener listener) {
        this.closeListener = listener;
    }

    public final void setPasswordStatus(boolean showPassword) {
        // The selection is saved before the transformation method is swapped and restored
        // afterwards, so toggling password visibility keeps the cursor where the user left it.
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();

        if (showPassword) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        editText.setSelection(start, end);
    }

    public final void setText(CharSequence content) {
        editText.setText(content);
        // Puts the cursor at the end of the new text.
        editText.setSelection(editText.getText().length());
    }

    public final void setTypeface(boolean isBold) {
        editText.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public static interface OnEditTextChangedListener {
        void onEditTextChanged();
    }

    public static interface OnEditTextCloseListener {
        void onEditTextClose();
    }
}
