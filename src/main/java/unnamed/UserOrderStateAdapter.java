/*
 * Binds each stage of an order detail to a row. The name is coloured with the done colour or the
 * hint colour according to isProcessStateOne. The time is formatted only when one is set.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.user.order.GetUserOrderDetail;

/**
 * The order's progress: each stage, reached or not, with the time it was reached.
 */
public final class UserOrderStateAdapter extends BaseListAdapter<GetUserOrderDetail.UserOrderDetailState> {
    public UserOrderStateAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_user_order_state;
    }

    @Override
    public BaseListViewHolder createViewHolder(View convertView) {
        return new BaseListViewHolder(convertView) {
            final TextView nameView = convertView.findViewById(R.id.tv_title);
            final TextView timeView = convertView.findViewById(R.id.tv_time);

            @Override
            public void bind(int position) {
                GetUserOrderDetail.UserOrderDetailState state = getItemAt(position);
                // Returns before any view is set, so a null stage leaves the row with whatever it
                // showed before.
                if (state == null) {
                    return;
                }
                nameView.setText(state.getProcessName());
                nameView.setTextColor(state.isProcessStateOne() ? AppNavigator.INSTANCE.getDoneColor() : AppNavigator.INSTANCE.getHintColor());
                // A time of 0 or below counts as unset and clears the text; for example, 0 shows
                // nothing instead of a formatted date.
                timeView.setText(state.getProcessStateTime() > 0 ? DataFormatter.INSTANCE.formatDate(state.getProcessStateTime()) : null);
            }
        };
    }
}
