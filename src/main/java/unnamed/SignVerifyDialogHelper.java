/*
 * Shows a verification-code dialog and drives its countdown button. showVerifyDialog dismisses any
 * previous dialog and countdown, builds a new dialog, fills the masked phone hint, wires the code
 * input to the VerifyActionListener and the close and next views to onClick, then shows it and
 * starts a countdown with the next button disabled. When the countdown ends, the button is
 * re-enabled with resend text. startCountDown repeats the countdown on the current button, and
 * dismissDialog tears down both the dialog and the countdown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.widget.CCheckBox;
import com.dalvedor.phwr.widget.CMobileVerifyView;

public final class SignVerifyDialogHelper implements View.OnClickListener {
    public Context context;
    public VerifyActionListener listener;
    public Dialog dialog;
    public CMobileVerifyView verifyView;
    public CCheckBox checkBox;
    public Button nextButton;
    /**
     * Replaced for every new dialog or countdown, and the previous helper is cancelled before it
     * is replaced.
     */
    public CountDownHelper countDownHelper;

    public interface VerifyActionListener {
        void onCodeEntered(String code);
        void onShowSoft(View view);
        void onNextStep();
    }

    public SignVerifyDialogHelper(Context context, VerifyActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final boolean isCheckBoxChecked() {
        // Reports false when no dialog has been built yet.
        return checkBox == null ? false : checkBox.isChecked();
    }

    /**
     * Restarts the countdown without rebuilding the dialog; the button goes back to disabled until
     * the new count ends.
     */
    public final void startCountDown(int seconds) {
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
        countDownHelper = new CountDownHelper(seconds);
        if (nextButton != null) {
            nextButton.setEnabled(false);
        }
        if (nextButton != null) {
            // Example: startCountDown(60) disables the button and shows the countdown label with
            // 60. Each tick rewrites the label with the remaining count, and at the end the button
            // is enabled with the resend text.
            nextButton.setText(AppNavigator.INSTANCE.getFormattedString(R.string.act_auth_pdf_sign_dialog_btn_count_down, seconds));
        }
        if (countDownHelper != null) {
            countDownHelper.setListener(new CountDownHelper.CountDownListener() {
                @Override
                public void onTick(int total, int remaining) {
                    if (nextButton != null) {
                        nextButton.setText(AppNavigator.INSTANCE.getFormattedString(R.string.act_auth_pdf_sign_dialog_btn_count_down, remaining));
                    }
                }

                @Override
                public void onFinished() {
                    if (nextButton != null) {
                        nextButton.setEnabled(true);
                    }
                    if (nextButton != null) {
                        nextButton.setText(R.string.act_auth_pdf_sign_dialog_btn_resend);
                    }
                }
            });
        }
        if (countDownHelper != null) countDownHelper.start();
    }

    public final void showVerifyDialog(String phone, int max) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
        // The countdown object is created before the dialog, but its listener is attached and it
        // is started only after the dialog is shown, so ticks update the new dialog's button.
        countDownHelper = new CountDownHelper(max);

        dialog = AppNavigator.createDialog$default(AppNavigator.INSTANCE, context, R.layout.dialog_sign_verification_code, false, 4, null);

        if (dialog != null) {
            View closeView = dialog.findViewById(R.id.iv_close);
            if (closeView != null) {
                closeView.setOnClickListener(this);
            }
        }
        // The phone number is masked by DataFormatter.maskPhone before it is placed into the hint
        // string.
        String tips = AppNavigator.INSTANCE.getFormattedString(R.string.act_auth_pdf_sign_dialog_mobile_tips, DataFormatter.INSTANCE.maskPhone(phone));
        TextView tipsView = dialog == null ? null : (TextView) dialog.findViewById(R.id.tv_mobile_tips);
        if (tipsView != null) {
            tipsView.setText(tips);
        }

        verifyView = dialog == null ? null : (CMobileVerifyView) dialog.findViewById(R.id.mobile_verify_view);
        if (verifyView != null) {
            // Input activation and completed codes are forwarded unchanged to onShowSoft and
            // onCodeEntered.
            verifyView.setMobileVerifyDelegate(new CMobileVerifyView.MobileVerifyDelegate() {
                @Override
                public void onInputActivated(View view) {
                    listener.onShowSoft(view);
                }

                @Override
                public void onInputComplete(String code) {
                    listener.onCodeEntered(code);
                }
            });
        }

        checkBox = dialog == null ? null : (CCheckBox) dialog.findViewById(R.id.cb_sign_verify);
        if (dialog != null) {
            TextView signVerifyView = dialog.findViewById(R.id.tv_sign_verify);
            if (signVerifyView != null) {
                // Tapping the label toggles the check box, so the text next to it works as part of
                // the control.
                signVerifyView.setOnClickListener((view) -> {
                    boolean checked = (checkBox == null ? true : checkBox.isChecked());
                    if (checkBox != null) {
                        checkBox.setChecked(!checked);
                    }
                });
            }
        }
        // The next button starts disabled and is enabled only by the countdown's onFinished; its
        // clicks go to onNextStep.
        nextButton = dialog == null ? null : (Button) dialog.findViewById(R.id.btn_next_step);
        if (nextButton != null) {
            nextButton.setEnabled(false);
        }
        if (nextButton != null) {
            nextButton.setText(AppNavigator.INSTANCE.getFormattedString(R.string.act_auth_pdf_sign_dialog_btn_count_down, max));
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }

        if (dialog != null) dialog.create();
        if (dialog != null) dialog.show();

        if (countDownHelper != null) {
            countDownHelper.setListener(new CountDownHelper.CountDownListener() {
                @Override
                public void onTick(int total, int remaining) {
                    if (nextButton != null) {
                        nextButton.setText(AppNavigator.INSTANCE.getFormattedString(R.string.act_auth_pdf_sign_dialog_btn_count_down, remaining));
                    }
                }

                @Override
                public void onFinished() {
                    if (nextButton != null) {
                        nextButton.setEnabled(true);
                    }
                    if (nextButton != null) {
                        nextButton.setText(R.string.act_auth_pdf_sign_dialog_btn_resend);
                    }
                }
            });
        }
        if (countDownHelper != null) countDownHelper.start();
    }

    @Override
    public void onClick(View v) {
        // A null view, or any view other than the close icon and the next button, is ignored.
        if (v != null && v.getId() == R.id.iv_close) {
            dismissDialog();
        } else if (v != null && v.getId() == R.id.btn_next_step) {
            listener.onNextStep();
        }
    }

    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The fields are cleared even when already null, so repeated calls do nothing more and the
        // next showVerifyDialog starts fresh.
        dialog = null;
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
        countDownHelper = null;
    }
}
