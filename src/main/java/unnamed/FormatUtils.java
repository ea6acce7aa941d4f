/*
 * Static helpers shared by the screens: hiding and showing the soft keyboard through the system
 * InputMethodManager, number and date formatting, whole-text regex checks, lenient integer
 * parsing, and the comma-joined id lists converted both ways. Nothing is kept between calls, and
 * each formatter and pattern is built anew.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text formats and checks, and the soft keyboard.
 */
public final class FormatUtils {
    public static final FormatUtils INSTANCE = new FormatUtils();

    private FormatUtils() {
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        // The view only supplies its window token, so it need not have focus; when the service is
        // missing, nothing happens.
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(Activity activity, View view) {
        // Focus comes first because the input method shows only for the focused view;
        // SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static String formatDecimal(double value, String pattern) {
        // DecimalFormat rounds half-even by default: with pattern "0.00", 3.14159 gives "3.14",
        // and with "0", 2.5 gives "2".
        return new DecimalFormat(pattern).format(value);
    }

    /**
     * Whether the whole text matches the expression.
     */
    public static boolean matches(CharSequence text, String regex) {
        return Pattern.compile(regex).matcher(text).matches();
    }

    /**
     * The leading digits of the text as a number; 0 when it starts with none.
     */
    public static int parseInt(String text) {
        // Stops at the first non-digit: "12ab" gives 12, while "-5" and "" give 0.
        int value = 0;
        for (int i = 0; i < text.length() && Character.isDigit(text.charAt(i)); i++) {
            value = value * 10 + (text.charAt(i) - '0');
        }
        return value;
    }

    public static String formatDate(long timeMillis, String pattern) {
        // The locale is fixed, so month and day names do not follow the device's language.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * File-id lists as the server keeps them: "a,b,c". Empty entries are skipped both ways.
     */
    public static java.util.List<String> stringToList(String text) {
        java.util.List<String> list = new java.util.ArrayList<>();
        if (text != null) {
            for (String part : text.split(",")) {
                // Parts are kept trimmed, so " a, ,b" gives [a, b]; null text gives an empty list.
                if (!part.trim().isEmpty()) {
                    list.add(part.trim());
                }
            }
        }
        return list;
    }

    public static String listToString(java.util.List<String> list) {
        StringBuilder text = new StringBuilder();
        if (list != null) {
            for (String item : list) {
                // Items are appended untrimmed, and null and empty ones are dropped, so ["a", "",
                // null, "b"] gives "a,b".
                if (item != null && !item.isEmpty()) {
                    if (text.length() > 0) {
                        text.append(',');
                    }
                    text.append(item);
                }
            }
        }
        return text.toString();
    }
}
