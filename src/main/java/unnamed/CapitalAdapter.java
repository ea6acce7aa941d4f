/*
 * Shows the capital holdings as rows of the shared header/footer list. HeaderFooterAdapter
 * supplies the items and calls bind with each row's index. Each row formats the fund's amount, net
 * value with its day, profit and profit rate through DataFormatter, and colours the profit by its
 * sign.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.product.GetCapitalInfo;

/**
 * Holdings of the capital tab: one row per fund with its amount, net value (and its day) and
 * profit. A loss shows in the done colour, a gain in the highlight colour.
 */
public final class CapitalAdapter extends HeaderFooterAdapter<GetCapitalInfo.CapitalItemInfo> {

    public CapitalAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_product_capital;
    }

    @Override
    public BaseViewHolder createViewHolder(View convertView) {
        // Every row uses this holder. The views are looked up once here instead of on every bind.
        return new CapitalViewHolder(convertView);
    }

    public final class CapitalViewHolder extends BaseViewHolder {
        public TextView fundNameView;
        public TextView amountsView;
        public TextView netValueView;
        public TextView profitView;
        public TextView profitRateView;

        public CapitalViewHolder(View convertView) {
            super(convertView);
            fundNameView = convertView.findViewById(R.id.tv_fund_name);
            amountsView = convertView.findViewById(R.id.tv_fund_amounts);
            netValueView = convertView.findViewById(R.id.tv_fund_net_value);
            profitView = convertView.findViewById(R.id.tv_fund_profit);
            profitRateView = convertView.findViewById(R.id.tv_fund_profit_rate);
        }

        @Override
        public void bind(int position) {
            GetCapitalInfo.CapitalItemInfo item = getItem(position);
            // A position with no item leaves the recycled row showing its previous contents.
            if (item == null) {
                return;
            }
            DataFormatter formatter = DataFormatter.INSTANCE;
            AppNavigator navigator = AppNavigator.INSTANCE;
            fundNameView.setText(item.getFundName());
            amountsView.setText(formatter.formatMoney(item.getFundAmounts()));
            // The net value is formatted to four decimals. A missing day becomes an empty string,
            // so the formatted text never reads "null".
            netValueView.setText(navigator.getFormattedString(R.string.act_product_capital_net_value,
                    formatter.formatFixed4(item.getFundNetValue()), item.getDay() == null ? "" : item.getDay()));
            profitView.setText(formatter.formatSignedMoney(item.getFundProfit()));
            profitRateView.setText(formatter.formatPercent(item.getFundProfitRate()));
            // Only a negative profit takes the done colour. Zero counts as a gain, so a profit of
            // 0 takes the highlight colour and a profit of -12.5 takes the done colour.
            int color = item.getFundProfit() < 0 ? navigator.getDoneColor() : navigator.getHighlightColor();
            profitView.setTextColor(color);
            profitRateView.setTextColor(color);
        }
    }
}
