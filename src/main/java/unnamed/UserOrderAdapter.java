/*
 * Binds each order into a row of three texts and makes the row clickable through the base adapter.
 * The amount is formatted by DataFormatter.formatMoney and placed into a string-resource template.
 * The step text takes the wait or the done color depending on the order's undo flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.user.order.GetUserOrderList;

/**
 * One row per order: fund name, amount and the step it stands at.
 */
public final class UserOrderAdapter extends HeaderFooterAdapter<GetUserOrderList.UserOrder> {
    public UserOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_user_order;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new OrderViewHolder(view);
    }

    public final class OrderViewHolder extends BaseViewHolder {
        public final TextView fundNameView;
        public final TextView amountView;
        public final TextView stateView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            fundNameView = itemView.findViewById(R.id.tv_fund_name);
            amountView = itemView.findViewById(R.id.tv_amount);
            stateView = itemView.findViewById(R.id.tv_state);
        }

        @Override
        public void bind(int position) {
            GetUserOrderList.UserOrder order = getItem(position);
            // A null order returns early, so the recycled row keeps its previous texts and gets no
            // new click listener.
            if (order == null) {
                return;
            }
            fundNameView.setText(order.getFundName());
            amountView.setText(AppNavigator.INSTANCE.getFormattedString(R.string.list_item_user_order_amount,
                    DataFormatter.INSTANCE.formatMoney(order.getAmount())));
            stateView.setText(order.getStepStateShow());
            // isUndoFlagOne() true selects the wait color; false selects the done color.
            stateView.setTextColor(order.isUndoFlagOne() ? AppNavigator.INSTANCE.getWaitColor() : AppNavigator.INSTANCE.getDoneColor());
            // Set on every bind, so a click reports this row's current position even after
            // recycling.
            setClickListener(position, itemView);
        }
    }
}
