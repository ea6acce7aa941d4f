/*
 * Runs a once-a-second countdown on the main looper that disables the resend view and shows the
 * seconds left, then re-enables it with the resend text.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.dalvedor.phwr.R;

/**
 * Resend countdown of an SMS code: the text view shows the seconds left and can't be tapped until
 * they run out, then it offers to send the code again.
 */
public final class MobileVerifyHelper {
    public final TextView resendView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int secondsLeft;

    /**
     * Shows the current count, then decrements and reposts itself; startCountdown(3) shows 3, 2, 1
     * a second apart, then the resend text a second after 1.
     */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                resendView.setEnabled(true);
                resendView.setText(R.string.mobile_verify_resend);
                return;
            }
            resendView.setEnabled(false);
            resendView.setText(resendView.getContext().getString(R.string.mobile_verify_countdown, secondsLeft));
            secondsLeft--;
            handler.postDelayed(this, 1000L);
        }
    };

    public MobileVerifyHelper(TextView resendView) {
        this.resendView = resendView;
    }

    public final void startCountdown(int seconds) {
        // Removing any pending tick first keeps one chain running; the first tick runs at once on
        // the caller's thread.
        handler.removeCallbacks(tick);
        secondsLeft = seconds;
        tick.run();
    }

    public final void cancelCountdown() {
        // The view keeps whatever the last tick set, disabled with its count.
        handler.removeCallbacks(tick);
    }
}
