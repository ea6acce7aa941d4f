/*
 * Binds each step's status string to a numbered row with the step's name and a done or to-do
 * label. The data holds only statuses. The names come from a string array chosen by the number of
 * rows, so the row count alone decides which hub's names are shown. Clicks go through the base
 * adapter's listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvedor.phwr.R;

/**
 * Rows of a certification hub (≡ SummaryItemAdapter): one status per step ("1" done). The step
 * names come from act_auth_summary_step_list for the personal hub's six rows, or
 * act_auth_institution_summary_step_list for the institution hub's seven; the last row is the
 * investor form, whose status is the whole flow's. Tapping a row goes to the list controller.
 */
public final class SummaryListAdapter extends HeaderFooterAdapter<String> {
    public SummaryListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_auth_summary;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new StepViewHolder(view);
    }

    public final class StepViewHolder extends BaseViewHolder {
        public final TextView indexView;
        public final TextView titleView;
        public final TextView statusView;

        public StepViewHolder(View view) {
            super(view);
            indexView = view.findViewById(R.id.tv_index);
            titleView = view.findViewById(R.id.tv_title);
            statusView = view.findViewById(R.id.tv_status);
        }

        @Override
        public void bind(int position) {
            // More than six rows selects the institution names: seven statuses give the
            // institution list, six or fewer the personal one. The array is looked up again on
            // every bind.
            String[] steps = getContext().getResources().getStringArray(getDataCount() > 6
                    ? R.array.act_auth_institution_summary_step_list : R.array.act_auth_summary_step_list);
            // Rows are numbered from one, so position 0 shows "1".
            indexView.setText(String.valueOf(position + 1));
            // A row past the end of the array gets an empty name instead of an
            // ArrayIndexOutOfBoundsException.
            titleView.setText(position < steps.length ? steps[position] : "");
            // Only the exact string "1" counts as done; null, "0" or any other value shows as
            // to-do, and equals on the literal cannot throw on null.
            boolean done = "1".equals(getItem(position));
            statusView.setText(done ? R.string.act_auth_summary_status_done : R.string.act_auth_summary_status_todo);
            statusView.setTextColor(done ? AppNavigator.INSTANCE.getDoneColor() : AppNavigator.INSTANCE.getWaitColor());
            setClickListener(position, itemView);
        }
    }
}
