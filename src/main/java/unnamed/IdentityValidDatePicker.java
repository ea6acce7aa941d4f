/*
 * Converts between the "yyyy-MM-dd" text and a system DatePickerDialog. show seeds the dialog from
 * the current text, and the picked date goes back to the listener in the same format.
 */
package unnamed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;

import com.dalvedor.phwr.auth.investor.info.CItemIdentityValidView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks the expiry date of an identity document ("yyyy-MM-dd"). The "valid forever" choice is the
 * CItemIdentityValidView box beside it, so the listener also hears that box.
 */
public final class IdentityValidDatePicker {
    public interface DatePickListener extends CItemIdentityValidView.IdentityValidListener {
        void onDatePicked(String date);
    }

    private final Activity activity;
    private final DatePickListener listener;

    public IdentityValidDatePicker(Activity activity, DatePickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Opens on the given date, or on today when it is empty, unreadable or "forever". */
    public final void show(View anchor, String date, boolean forever) {
        Calendar calendar = Calendar.getInstance();
        // The pattern guarantees three numeric parts, so the split and parseInt calls below cannot
        // fail; months and days of one or two digits are accepted.
        if (!forever && date != null && date.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            String[] parts = date.split("-");
            // Calendar months start at zero: "2030-5-7" sets year 2030, month 4, day 7.
            calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        }
        // The dialog reports a zero-based month, so a pick of 2030, 4, 7 yields "2030-05-07"; the
        // fixed locale keeps the digits ASCII.
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) ->
                listener.onDatePicked(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
