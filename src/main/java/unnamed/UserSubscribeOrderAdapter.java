/*
 * Binds each subscription application to a row through OrderViewHolder. The holder looks up its
 * three text views once, when it is created, and fills them again for each position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.user.subscribe.order.GetUserSubscribeOrderList;

/**
 * One row per subscription application: fund series, amount and when it was made.
 */
public final class UserSubscribeOrderAdapter extends HeaderFooterAdapter<GetUserSubscribeOrderList.UserSubscribeOrder> {

    public UserSubscribeOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_user_subscribe_order;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new OrderViewHolder(view);
    }

    public final class OrderViewHolder extends BaseViewHolder {
        private final TextView seriesView;
        private final TextView amountView;
        private final TextView timeView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            seriesView = itemView.findViewById(R.id.tv_series);
            amountView = itemView.findViewById(R.id.tv_amount);
            timeView = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(int position) {
            GetUserSubscribeOrderList.UserSubscribeOrder order = getItem(position);
            if (order == null) {
                // A null order returns before any text is set, so the row keeps what it showed
                // before.
                return;
            }
            seriesView.setText(order.getFundSeries());
            // The amount is put into the act_user_subscribe_order_amount string resource.
            amountView.setText(AppNavigator.INSTANCE.getFormattedString(R.string.act_user_subscribe_order_amount, order.getAmount()));
            // The pattern gives year-month-day with 24-hour hours and minutes.
            timeView.setText(FormatUtils.formatDate(order.getCreateTime(), "yyyy-MM-dd HH:mm"));
        }
    }
}
