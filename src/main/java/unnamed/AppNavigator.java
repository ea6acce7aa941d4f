/*
 * Stateless UI helpers shared through one instance: resource lookups resolved through
 * App.getInstance() (strings, colours, pixel dimensions, screen width), fixed palette colours,
 * short toasts, coloured spans, dialogs in the app's dialog style, and activity or dialer
 * launches. The resource and colour getters need no caller context, while toasts, dialogs and
 * launches use the context passed in. Each named colour getter goes through getColor, and
 * getScaledHeight builds on getScreenWidth.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.dalvedor.phwr.App;
import com.dalvedor.phwr.R;

/**
 * The app's resource, toast, dialog and navigation helper (one object: AppNavigator.INSTANCE).
 */
public final class AppNavigator {
    /**
     * The only instance created here; the class keeps no other state, so callers can share it
     * freely.
     */
    public static final AppNavigator INSTANCE = new AppNavigator();

    /**
     * Every resource lookup below goes through this object instead of a caller's context, so
     * results follow its configuration.
     */
    private static Context context() {
        return App.getInstance();
    }

    public final String getString(int resId) {
        return context().getString(resId);
    }

    public final String getFormattedString(int resId, Object... args) {
        return context().getString(resId, args);
    }

    public final int getColor(int colorRes) {
        return context().getColor(colorRes);
    }

    public final int getDimen(int dimenRes) {
        // getDimensionPixelSize rounds the scaled value to whole pixels and returns at least 1 for
        // a non-zero size.
        return context().getResources().getDimensionPixelSize(dimenRes);
    }

    public final int getScreenWidth() {
        return context().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height that keeps the width/height ratio of a design of the given size at the screen width.
     */
    public final int getScaledHeight(float designWidth, float designHeight) {
        // Multiplies before dividing so the ratio keeps float precision, then truncates to int.
        // Example: a 1080 px screen with a 750 by 300 design gives 1080 * 300 / 750 = 432.
        return (int) (getScreenWidth() * designHeight / designWidth);
    }

    public final int getHintColor() {
        return getColor(R.color.color_hint);
    }

    public final int getTextColor() {
        return getColor(R.color.color_text);
    }

    public final int getDetailColor() {
        return getColor(R.color.color_detail);
    }

    public final int getHighlightColor() {
        return getColor(R.color.color_highlight);
    }

    public final int getBarColor() {
        return getColor(R.color.color_bar);
    }

    public final int getWaitColor() {
        return getColor(R.color.color_wait);
    }

    public final int getDoneColor() {
        return getColor(R.color.color_done);
    }

    public final int getVerifyColor() {
        return getColor(R.color.color_verify);
    }

    public final int getSelectedColor() {
        return getColor(R.color.color_selected);
    }

    public final int getOnlineColor() {
        return getColor(R.color.color_online);
    }

    public final int getOfflineColor() {
        return getColor(R.color.color_offline);
    }

    public final int getMaskChar() {
        return getColor(R.color.color_mask_char);
    }

    public final void showToast(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public final void showToastRes(Context context, int messageRes) {
        // The text is resolved with the caller's context, not the shared one.
        showToast(context, context.getString(messageRes));
    }

    /**
     * Colours the characters from start (inclusive) to end (exclusive).
     */
    public final CharSequence mask(CharSequence text, int start, int end, int color) {
        SpannableString spannable = new SpannableString(text);
        // EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge uncoloured. Example:
        // mask("abcdef", 1, 3, c) colours "bc"; bounds outside the text make setSpan throw
        // IndexOutOfBoundsException.
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * A dialog showing the layout, in the app's dialog style.
     */
    public final Dialog createDialog(Context context, int layoutRes, boolean cancelable) {
        Dialog dialog = new Dialog(context, R.style.AppTheme_DialogStyle);
        dialog.setContentView(layoutRes);
        dialog.setCancelable(cancelable);
        // One flag drives both back-key and outside-touch cancelling, so the two always agree.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * createDialog with cancelable defaulting to false where bit 4 of the mask is set.
     */
    public static Dialog createDialog$default(AppNavigator navigator, Context context, int layoutRes, boolean cancelable, int mask, Object marker) {
        // Only the bit with value 4 is looked at; other mask bits leave the passed cancelable as
        // it is.
        if ((mask & 4) != 0) {
            cancelable = false;
        }
        return navigator.createDialog(context, layoutRes, cancelable);
    }

    /**
     * Opens the activity; an instance already in the task is brought back with the screens above it
     * closed.
     */
    public final void openActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // With CLEAR_TOP plus SINGLE_TOP an instance already on top receives the intent in
        // onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context such as the application requires
            // NEW_TASK, otherwise the platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public final void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills the number into the dialer; the user still places the call, so no
        // call permission is involved.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
