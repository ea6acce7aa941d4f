/*
 * Wraps a Dialog around an inflated layout and wires up two conventional button ids. Builder
 * collects the button texts and the listener; build creates the dialog, sets the listener before
 * bindButtons, and returns it without showing it, so showDialog must be called separately. The
 * confirm click reads the listener field only at click time, so a listener assigned after build
 * still takes effect.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvedor.phwr.R;

/**
 * The app's dialog: the given layout as content, with an optional cancel button
 * (R.id.btn_dialog_cancel) that closes it and an optional confirm button (R.id.btn_dialog_confirm)
 * that asks the listener, closing the dialog when onConfirm returns true.
 */
public class AppDialog extends Dialog {
    /**
     * Inflated with no parent, so the layout root's layout_ attributes are not applied at
     * inflation.
     */
    public final View contentView;
    public Listener listener;

    public AppDialog(Context context, int layoutRes) {
        super(context, R.style.AppTheme_DialogStyle);
        contentView = View.inflate(context, layoutRes, null);
        setContentView(contentView);
    }

    public final View findView(int id) {
        return contentView.findViewById(id);
    }

    public final void showDialog() {
        show();
    }

    /**
     * A text of 0 keeps the layout's own text, and a button id missing from the layout is skipped,
     * so a layout may have both buttons, one or none; the ids that are present must be TextViews
     * or subclasses of it, because of the casts.
     */
    public final void bindButtons(int cancelText, int confirmText) {
        TextView cancel = (TextView) findView(R.id.btn_dialog_cancel);
        if (cancel != null) {
            if (cancelText != 0) {
                cancel.setText(cancelText);
            }
            cancel.setOnClickListener(v -> dismiss());
        }
        TextView confirm = (TextView) findView(R.id.btn_dialog_confirm);
        if (confirm != null) {
            if (confirmText != 0) {
                confirm.setText(confirmText);
            }
            confirm.setOnClickListener(v -> {
                // A null listener closes the dialog just as the default does; returning false
                // keeps it open, for example after input fails a check.
                if (listener == null || listener.onConfirm()) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Confirm-button callback; the default closes the dialog.
     */
    public static class Listener {
        public boolean onConfirm() {
            return true;
        }
    }

    public static final class Builder {
        public final Context context;
        public final int layoutRes;
        /**
         * Both texts stay 0 unless set, which means the layout's texts are kept.
         */
        public int cancelText;
        public int confirmText;
        public Listener listener;

        public Builder(Context context, int layoutRes) {
            this.context = context;
            this.layoutRes = layoutRes;
        }

        public Builder setCancelText(int cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(int confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public AppDialog build() {
            AppDialog dialog = new AppDialog(context, layoutRes);
            dialog.listener = listener;
            dialog.bindButtons(cancelText, confirmText);
            return dialog;
        }
    }
}
