/*
 * Binds each operation step to a name, a time and a done or waiting label. isFinished() chooses
 * both the label's text and its color. Views are found once per holder; each bind refreshes them
 * and attaches the row click again with the current position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.user.order.GetUserOrderDetail;

/**
 * An order's steps: name, time and whether it is done.
 */
public final class UserOrderOperationAdapter extends BaseListAdapter<GetUserOrderDetail.UserOrderDetailOperation> {
    public UserOrderOperationAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_user_order_operation;
    }

    @Override
    public BaseListViewHolder createViewHolder(View convertView) {
        return new BaseListViewHolder(convertView) {
            final TextView nameView = convertView.findViewById(R.id.tv_title);
            final TextView timeView = convertView.findViewById(R.id.tv_time);
            final TextView stateView = convertView.findViewById(R.id.tv_state);

            @Override
            public void bind(int position) {
                GetUserOrderDetail.UserOrderDetailOperation operation = getItemAt(position);
                // A null entry returns early, so the recycled row keeps its previous texts and the
                // click listener from its old position.
                if (operation == null) {
                    return;
                }
                nameView.setText(operation.getOpName());
                timeView.setText(operation.getUpdateTime());
                // One flag sets both the label and the color, so the two always agree; for
                // example, a finished step always shows the done text in the done color.
                stateView.setText(operation.isFinished() ? R.string.list_item_user_order_operation_done : R.string.list_item_user_order_operation_wait);
                stateView.setTextColor(operation.isFinished() ? AppNavigator.INSTANCE.getDoneColor() : AppNavigator.INSTANCE.getWaitColor());
                attachClickListener(position, convertView);
            }
        };
    }
}
