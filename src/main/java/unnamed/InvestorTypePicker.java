/*
 * Builds a bottom dialog with two radio groups each time show is called: subtypes from a string
 * array, and product types paired by index with PROD_TYPES. Each button is tagged with its array
 * index, so confirm maps the checked ids back to array entries. The listener receives the subtype
 * text and the product code. The subType and prodType passed to show preselect their buttons.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvedor.phwr.R;

/**
 * Picks the investor type: a subtype (its text, from act_auth_identity_submit_investor_subtype_list)
 * and the product type, "1" ordinary or "2" professional investor. Confirm needs both.
 */
public final class InvestorTypePicker {
    public interface OnSelectedListener {
        void onSelected(String subTypeText, String prodTypeText);
    }

    /** Product type codes in the order of act_auth_identity_submit_investor_prod_type_list. */
    private static final String[] PROD_TYPES = {"1", "2"};

    private final Activity activity;
    private final OnSelectedListener listener;

    public InvestorTypePicker(Activity activity, OnSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public final void show(View anchor, int titleRes, String subType, String prodType) {
        final Dialog dialog = AppNavigator.INSTANCE.createDialog(activity, R.layout.dialog_investor_type_picker, true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(titleRes);
        final String[] subTypes = activity.getResources().getStringArray(R.array.act_auth_identity_submit_investor_subtype_list);
        String[] prodTypeNames = activity.getResources().getStringArray(R.array.act_auth_identity_submit_investor_prod_type_list);
        final RadioGroup subGroup = dialog.findViewById(R.id.rg_sub_type);
        final RadioGroup prodGroup = dialog.findViewById(R.id.rg_prod_type);
        for (int i = 0; i < subTypes.length; i++) {
            // Subtypes match by text, so a value not in the array leaves the group unchecked.
            addButton(subGroup, i, subTypes[i], subTypes[i].equals(subType));
        }
        for (int i = 0; i < PROD_TYPES.length; i++) {
            // Product names are read at the indices of PROD_TYPES, so the name array needs at
            // least two entries. prodType matches a code: "2" checks the second name.
            addButton(prodGroup, i, prodTypeNames[i], PROD_TYPES[i].equals(prodType));
        }
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            int sub = subGroup.getCheckedRadioButtonId();
            int prod = prodGroup.getCheckedRadioButtonId();
            // Confirm keeps the dialog open and shows a hint until both groups have a choice.
            if (sub == View.NO_ID || prod == View.NO_ID) {
                AppNavigator.INSTANCE.showToastRes(activity, R.string.act_auth_identity_submit_investor_type_hint);
                return;
            }
            dialog.dismiss();
            // The checked ids become indices: the second subtype and the first product give
            // subTypes[1] and "1".
            listener.onSelected(subTypes[indexOf(subGroup, sub)], PROD_TYPES[indexOf(prodGroup, prod)]);
        });
        dialog.show();
    }

    private void addButton(RadioGroup group, int index, String text, boolean checked) {
        RadioButton button = new RadioButton(activity);
        button.setId(View.generateViewId());
        // The index travels in the tag, because the id comes from generateViewId and differs on
        // each show.
        button.setTag(index);
        button.setText(text);
        group.addView(button);
        if (checked) {
            group.check(button.getId());
        }
    }

    private static int indexOf(RadioGroup group, int id) {
        // The id always belongs to a button added by addButton, so the tag is an Integer.
        return (Integer) group.findViewById(id).getTag();
    }
}
