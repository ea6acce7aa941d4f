/*
 * Lays out a title beside an editable field, both styled from XML attributes. The field's keyboard
 * and length limit are chosen from an integer type attribute. Types 1 to 4 match the TYPE_
 * constants; any other value, including the default 0, leaves the field as the layout defined it.
 * When masked is set, the title is prefixed with an asterisk and passed through AppNavigator.mask,
 * and setTitleWithMask changes that flag and reapplies the title.
 */
package com.dalvedor.phwr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvedor.phwr.R;

import unnamed.AppNavigator;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CItemInputView extends RelativeLayout {
    public static final Companion Companion = new Companion(null);
    /**
     * These are the values of the type attribute. Each selects a keyboard and, for three of them,
     * a length cap in the constructor.
     */
    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_ID_CARD = 2;
    public static final int TYPE_PHONE = 3;
    public static final int TYPE_BANK_CARD = 4;

    public TextView titleView;

    public EditText inputView;

    public boolean masked;

    public CItemInputView(Context context) {
        this(context, null);
    }

    public CItemInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CItemInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        RelativeLayout.inflate(context, R.layout.widget_item_input_view, this);

        titleView = findViewById(R.id.tv_title);
        inputView = findViewById(R.id.et_input);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CItemInputView);
        String title = ta.getString(6);
        int titleSize = ta.getDimensionPixelSize(8, 0);
        int titleColor = ta.getColor(7, 0);
        styleText(titleView, titleSize, titleColor);

        int inputSize = ta.getDimensionPixelSize(3, 0);
        int inputColor = ta.getColor(2, 0);
        String hint = ta.getString(0);
        styleText(inputView, inputSize, inputColor);
        inputView.setHint(hint);

        // masked must be read before setTitle is called below, since setTitle consults it.
        masked = ta.getBoolean(5, false);
        int type = ta.getInt(4, 0);
        ta.recycle();

        setTitle(title);

        if (type == TYPE_NUMBER) {
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type == TYPE_ID_CARD) {
            // The key listener accepts only digits and x or X, and the filter caps the text at 18
            // characters.
            inputView.setKeyListener(DigitsKeyListener.getInstance("0123456789xX"));
            // setFilters replaces any filters the layout gave the field rather than adding to
            // them.
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        } else if (type == TYPE_PHONE) {
            // Phone keypad, capped at 11 characters.
            inputView.setInputType(InputType.TYPE_CLASS_PHONE);
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else if (type == TYPE_BANK_CARD) {
            inputView.setInputType(InputType.TYPE_CLASS_PHONE);
            // Uses the phone keypad like TYPE_PHONE but allows at most 19 characters.
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        }
    }

    /**
     * 开启时在标题前加上*号，并处理第一个字符
     */
    private void setTitle(CharSequence title) {
        // Masking applies only to a non-null title. For example, when masked, the title "Name"
        // becomes "*Name", which is passed with 0, 1 and the mask character to AppNavigator.mask.
        // When unmasked, "Name" is shown as is.
        if (title != null && masked) {
            titleView.setText(AppNavigator.INSTANCE.mask("*" + title, 0, 1, AppNavigator.INSTANCE.getMaskChar()));
        } else {
            titleView.setText(title);
        }
    }

    public final void styleText(TextView textView, int textSize, int textColor) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
    }

    public final String getDetail() {
        return inputView.getText().toString();
    }

    public final void setDetail(CharSequence detail) {
        inputView.setText(detail);
        // A null detail empties the field without moving the cursor; otherwise the cursor goes to
        // the end of the new text.
        if (detail != null) {
            inputView.setSelection(detail.length());
        }
    }

    public final void setTitleWithMask(CharSequence title, boolean masked) {
        // The flag is stored first because setTitle reads it.
        this.masked = masked;
        setTitle(title);
    }

    /**
     * Holds no members besides its constructors; the marker constructor only delegates to the
     * no-argument one.
     */
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
