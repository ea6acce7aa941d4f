/*
 * Configures an EditText for one kind of input and reports a validation error string resource.
 * Factory maps type codes 1 to 5 to a subclass, and any other code gives a plain controller. bind
 * must run before the other methods, because getEtInput throws until the EditText is set.
 * Subclasses call super.bind first and then add a length limit, input type or transformation.
 * onTextChanged does nothing here, while SeparatedInputController and AmountInputController
 * override it to rewrite the text.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.dalvedor.phwr.R;

public class InputController {
    public static final Factory FACTORY = new Factory();
    public EditText etInput;

    /**
     * The base controller leaves text unchanged; subclasses override this to reformat the text
     * after an edit.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 0 means the input is valid; subclasses return a string resource id when it is not.
     */
    public int getErrorTipsRes(){
        return 0;
    }

    public final EditText getEtInput() {
        EditText editText = this.etInput;
        if (editText != null) {
            return editText;
        }
        // Throws when neither bind nor setEtInput has run, so the return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("mEtInput");
        return null;
    }

    public CharSequence getInputText(){
        // Returns the text exactly as displayed; SeparatedInputController overrides this to drop
        // its separators.
        return getEtInput().getText().toString();
    }

    public void bind(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "etInput");
        setEtInput(editText);
    }

    public final void setEtInput(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.etInput = editText;
    }

    public final void setMaxLength(int maxLength) {
        // Replaces every existing filter with a single length limit, so a later call overrides an
        // earlier one.
        getEtInput().setFilters((InputFilter[]) new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public static final class Factory {
        public Factory() {
        }

        /**
         * Code 0, or any code outside 1 to 5, gives the base controller, which has no length
         * limit, no input type and no validation.
         */
        public final InputController create(int type) {
            switch (type) {
                case 1:
                    return new PhoneInputController();
                case 2:
                    return new SecretKeyInputController();
                case 3:
                    return new VerifyCodeInputController();
                case 4:
                    return new AmountInputController();
                case 5:
                    return new NumericInputController();
                default:
                    return new InputController();
            }
        }
    }

    /**
     * Shows input in fixed-size groups by inserting a coloured separator at set positions of the
     * displayed text. Subclasses supply the separator string, the positions and a maximum length
     * that counts the separators.
     */
    public static abstract class SeparatedInputController extends InputController {
        // Input text with the separators removed
        @Override
        public CharSequence getInputText() {
            return getEtInput().getText().toString().replace(getSeparator(), "");
        }

        @Override
        public void bind(EditText editText) {
            Intrinsics.checkNotNullParameter(editText, "etInput");
            super.bind(editText);
            // The limit applies to the displayed text, separators included; for a phone number
            // that is 11 digits plus 2 spaces, 13 in total.
            setMaxLength(getMaxLength());
        }

        public abstract int getMaxLength();

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cursor position after the edit, measured in the text that still contains separators.
            int curPosition = start + count;
            if (s != null) {
                char[] data = new char[s.length()];
                int index = 0;
                int length = s.length();
                int i = 0;
                int j = 0;
                // Copies every non-separator character into data and counts in j the separators
                // found before the cursor, so curPosition - j is the cursor in the bare text. For
                // example, "138 1" with the cursor at 5 gives "1381" with the cursor at 4.
                while (i < length) {
                    int i2 = i + 1;
                    if (isSeparator(s.subSequence(i, i2))) {
                        if (i < curPosition) {
                            j++;
                        }
                    } else {
                        data[index] = s.charAt(i);
                        index++;
                    }
                    i = i2;
                }
                // Letters are uppercased; digits pass through unchanged.
                String newText = new String(data, 0, index).toUpperCase();
                Intrinsics.checkNotNullExpressionValue(newText, "this as java.lang.String).toUpperCase()");
                formatText(newText, curPosition - j);
            }
        }

        public final boolean isSeparator(CharSequence space) {
            Intrinsics.checkNotNullParameter(space, "space");
            return Intrinsics.areEqual(getSeparator(), space.toString());
        }

        public abstract String getSeparator();

        /**
         * Rebuilds the displayed text: before appending character i, a separator is inserted if
         * the builder's current length is a separator position. removed counts separators inserted
         * before the cursor, so the selection moves past them. A separator is only added in front
         * of a following character, never at the end.
         */
        public final void formatText(String text, int lastPosition) {
            SpannableStringBuilder spannableSBuilder = new SpannableStringBuilder();
            int removed = 0;
            int length = text.length();
            for (int i = 0; i < length; i++) {
                int start = spannableSBuilder.length();
                if (isSeparatorPosition(start)) {
                    spannableSBuilder.append(getSeparator());
                    spannableSBuilder.setSpan(new ForegroundColorSpan(AppNavigator.INSTANCE.getHighlightColor()), start, spannableSBuilder.length(), 33);
                    // Phone example: the bare text "13812345" with lastPosition 8 gets spaces at
                    // builder lengths 3 and 8, both while i < 8. This gives "138 1234 5" and a
                    // selection of 8 + 2 = 10.
                    if (i < lastPosition) {
                        removed++;

                    }
                }
                spannableSBuilder.append(text.charAt(i));
            }
            getEtInput().setText(spannableSBuilder);
            getEtInput().setSelection(lastPosition + removed);
        }

        public abstract boolean isSeparatorPosition(int index);
    }

    public static final class PhoneInputController extends SeparatedInputController {
        public final int firstGap = 3;
        public final int secondGap = 8;
        public final String separator = " ";

        @Override
        public void bind(EditText editText) {
            Intrinsics.checkNotNullParameter(editText, "etInput");
            super.bind(editText);
            getEtInput().setInputType(InputType.TYPE_CLASS_PHONE);
        }

        @Override
        public int getMaxLength() {
            return 13;
        }

        @Override
        public String getSeparator() {
            return this.separator;
        }

        @Override
        public boolean isSeparatorPosition(int index) {
            // Separators fall at displayed indexes 3 and 8, grouping 11 digits as 3, 4 and 4.
            return this.firstGap == index || this.secondGap == index;
        }

        @Override
        public int getErrorTipsRes() {
            // Validates the text with its spaces already removed by getInputText.
            return DataFormatter.INSTANCE.isValidPhone(getInputText()) ? 0 : R.string.phone_number_error_tips;
        }
    }

    public static final class VerifyCodeInputController extends InputController {
        @Override
        public void bind(EditText editText) {
            Intrinsics.checkNotNullParameter(editText, "etInput");
            super.bind(editText);
            // A numeric code of at most 6 characters; isValidSixDigits decides whether it is
            // acceptable.
            setMaxLength(6);
            getEtInput().setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        @Override
        public int getErrorTipsRes() {
            return DataFormatter.INSTANCE.isValidSixDigits(getInputText()) ? 0 : R.string.phone_verify_error_tips;
        }
    }

    public static final class SecretKeyInputController extends InputController {
        @Override
        public void bind(EditText editText) {
            Intrinsics.checkNotNullParameter(editText, "etInput");
            super.bind(editText);
            // Up to 16 numeric characters, masked as a password while typing.
            setMaxLength(16);
            getEtInput().setInputType(InputType.TYPE_CLASS_NUMBER);
            getEtInput().setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        @Override
        public int getErrorTipsRes() {
            return DataFormatter.INSTANCE.isValidNumericCode(getInputText()) ? 0 : R.string.secret_key_error_tips;
        }
    }

    public static final class AmountInputController extends InputController {

        @Override
        public void bind(EditText editText) {
            Intrinsics.checkNotNullParameter(editText, "etInput");
            super.bind(editText);
            setMaxLength(10);
            getEtInput().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null) {
                // removeSubstring receives the new text plus the start and length of the inserted
                // range. A null result leaves the text as typed.
                String newString = DataFormatter.INSTANCE.removeSubstring(s.toString(), start, count);
                if (newString != null) {
                    getEtInput().setText(newString);
                    // The cursor returns to where the edit began, because the replacement text may
                    // not contain the inserted characters.
                    getEtInput().setSelection(start);
                }
            }

        }

    }

    public static final class NumericInputController extends InputController {

        @Override
        public void bind(EditText editText) {
            Intrinsics.checkNotNullParameter(editText, "etInput");
            super.bind(editText);
            // Up to 10 characters, numeric with a sign allowed.
            setMaxLength(10);
            getEtInput().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }

    }
}
