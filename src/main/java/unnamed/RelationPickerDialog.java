/*
 * Shows a dialog with a list where one entry can be chosen, anchored to the bottom of the screen,
 * and hands the tapped entry back through the listener. Each call to show() builds a new dialog
 * from the picker layout and pre-checks the entry equal to the current selection. A tap closes the
 * dialog first and then reports the position and text; cancel only closes it and reports nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvedor.phwr.R;

import java.util.Arrays;

/**
 * Picks one entry of a list (job, institution type, business range, relation...): tapping an
 * entry reports its index and text and closes the dialog.
 */
public final class RelationPickerDialog {
    public interface RelationSelectListener {
        void onRelationSelected(int index, String relation);
    }

    private final Activity activity;
    private final RelationSelectListener listener;

    public RelationPickerDialog(Activity activity, RelationSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public final void show(View anchor, int titleRes, final String[] items, String selected) {
        final Dialog dialog = AppNavigator.INSTANCE.createDialog(activity, R.layout.dialog_relation_picker, true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window can be null before the dialog is shown, so gravity is set only when one
            // exists.
            window.setGravity(Gravity.BOTTOM);
        }
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(titleRes);
        ListView listView = dialog.findViewById(R.id.list_view);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, items));
        // indexOf compares with equals, so a null or unknown selection gives -1 and no entry is
        // checked; with duplicate entries only the first match is checked.
        int index = Arrays.asList(items).indexOf(selected);
        if (index >= 0) {
            listView.setItemChecked(index, true);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog is already closing when the listener runs, so the listener can open
            // another dialog without stacking it on this one.
            dialog.dismiss();
            // The position indexes the same array the adapter was built from, so the reported text
            // always matches the row that was tapped.
            listener.onRelationSelected(position, items[position]);
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
