/*
 * Mutable settings holder for a wheel-based date and time picker, whose fields are read and
 * written directly. The constructor seeds the visual defaults. Fields it leaves alone start at
 * Java defaults, so listeners, calendars and date strings are null and the year, month, day and
 * hour bounds are 0 until callers set them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public PickerLayoutProvider layoutManager;
    public PickerListener pickerListener;
    public ViewGroup container;
    public String startDate;
    public String endDate;
    public String selectedDate;
    public Calendar startCalendar;
    public Calendar endCalendar;
    public Calendar selectedCalendar;
    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public String labelHour;
    public String labelMinute;
    public String labelSecond;
    public int startYear;
    public int endYear;
    public int startMonth;
    public int endMonth;
    public int startDay;
    public int endDay;
    public int startHour;
    public int endHour;
    public int textGravity;
    /**
     * Six flags; the constructor turns on the first three and leaves the last three off.
     */
    public boolean[] typeFlags;
    public boolean isDateEnabled = false;
    public boolean isTimeEnabled = false;
    public boolean isLunar = false;
    public boolean isSolar = false;
    public View.OnClickListener cancelListener;
    public int backgroundColor;
    public int titleBackgroundColor;
    public int titleTextColor;
    public String submitText;
    public String cancelText;
    public String titleText;
    public int submitTextColor;
    public int cancelTextColor;
    public float lineSpacingMultiplier;
    public int dividerColor;
    /**
     * The per-column text sizes are not set by the constructor and stay 0, unlike itemTextSize.
     */
    public int monthTextSize;
    public int yearTextSize;
    public int dayTextSize;
    public int textColorCenterInt;
    public int outsideColor;
    public DateCallback dateCallback;
    public TimeFormatter timeFormatter;
    public int textPaddingLeft;
    public boolean isLabelVisible;
    public Typeface typeface;
    public ColorConfig colorConfig;
    public int itemsVisible;

    public int themeColor;
    public boolean isCyclic;
    public WheelView.DividerType dividerType;
    public int buttonTextSize;
    public int titleTextSize;
    public int itemTextSize;
    public int textColorOut;
    public boolean isLoop;
    public boolean isDividerVisible;
    public boolean isCancelable;
    public boolean isCentered;
    public int marginSize;
    public int lineSpacing;

    public PickerOptions(int layout) {
        this.typeFlags = new boolean[]{true, true, true, false, false, false};
        this.isCentered = false;
        this.isDividerVisible = false;
        this.textGravity = 17;
        // Colours are ARGB ints, and each default here carries a full 0xFF alpha byte, so all of
        // them are opaque.
        this.submitTextColor = 0xFF057DFF;
        this.cancelTextColor = 0xFF057DFF;
        this.titleTextColor = 0xFF000000;
        this.titleBackgroundColor = 0xFFFFFFFF;
        this.backgroundColor = 0xFFF5F5F5;
        this.buttonTextSize = 17;
        this.titleTextSize = 18;
        this.itemTextSize = 18;
        this.textColorOut = 0xFFA8A8A8;
        this.textColorCenterInt = 0xFF2A2A2A;
        this.dividerColor = 0xFFD5D5D5;
        this.outsideColor = 0xFFFFFFFF;
        this.lineSpacingMultiplier = 1.6f;
        // isLoop and isCyclic are separate fields with opposite defaults, true and false.
        this.isLoop = true;
        this.isCancelable = false;
        this.typeface = Typeface.MONOSPACE;
        this.dividerType = WheelView.DividerType.FILL;
        this.itemsVisible = 9;
        this.isCyclic = false;

        // A layout value of 1 picks LayoutIds.layoutSecondary; every other value, including 0 or
        // negatives, picks layoutTertiary.
        this.themeColor = (1 == layout) ? LayoutIds.layoutSecondary : LayoutIds.layoutTertiary;
    }
}
