/*
 * Shows rows of product series, each with a fund name, run text, profit rate and an index return,
 * and masks the profit rate when the fund's risk level is not allowed under the adapter's current
 * risk level. setRiskLevel stores that level and then notifies observers.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.product.GetProductSeriesList;

public final class ProductSeriesAdapter extends HeaderFooterAdapter<GetProductSeriesList.ProductSeries> {
    /**
     * Starts empty; every row passes this value as the second argument to isRiskLevelAllowed.
     */
    public String riskLevel = "";

    public ProductSeriesAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_product_series2;
    }

    @Override
    public BaseViewHolder createViewHolder(View convertView) {
        Intrinsics.checkNotNullParameter(convertView, "convertView");
        // Each row view gets a holder that looks up its four text views once.
        return new ProductSeriesViewHolder(convertView);
    }

    public final void setRiskLevel(String riskLevel) {
        Intrinsics.checkNotNullParameter(riskLevel, "riskLevel");
        this.riskLevel = riskLevel;
        notifyObserver();
    }


    public final class ProductSeriesViewHolder extends BaseViewHolder {
        public TextView fundNameView;
        public TextView profitView;
        public TextView runView;
        public TextView index500View;

        public ProductSeriesViewHolder(View convertView) {
            super(convertView);

            Intrinsics.checkNotNullParameter(convertView, "convertView");
            // Each lookup is checked for null, so a row layout missing any of the four ids fails
            // while the holder is being built.
            View view = convertView.findViewById(R.id.tv_fund_name);
            Intrinsics.checkNotNullExpressionValue(view, "convertView.findViewById(R.id.tv_fund_name)");
            this.fundNameView = (TextView) view;
            view = convertView.findViewById(R.id.tv_run);
            Intrinsics.checkNotNullExpressionValue(view, "convertView.findViewById(R.id.tv_run)");
            this.runView = (TextView) view;
            view = convertView.findViewById(R.id.tv_profit);
            Intrinsics.checkNotNullExpressionValue(view, "convertView.findViewById(R.id.tv_profit)");
            this.profitView = (TextView) view;
            view = convertView.findViewById(R.id.tv_index_500);
            Intrinsics.checkNotNullExpressionValue(view, "convertView.findViewById(R.id.tv_index_500)");
            this.index500View = (TextView) view;
        }

        @Override
        public void bind(int i) {
            GetProductSeriesList.ProductSeries item = getItem(i);
            // A null item leaves the row's text views as they were last bound.
            if (item != null) {
                fundNameView.setText(item.getFundName());
                runView.setText(item.getRunStr());
                final DataFormatter formatter = DataFormatter.INSTANCE;
                String riskLevel = item.getFundRiskLevel();
                // A null fund risk level is checked as an empty string.
                String text = riskLevel == null ? "" : riskLevel;
                // The local riskLevel hides the field of the same name, so the adapter's value is
                // reached through ProductSeriesAdapter.this.
                boolean riskLevelAllowed = formatter.isRiskLevelAllowed(text, ProductSeriesAdapter.this.riskLevel);

                TextView profit = profitView;
                // Profit is masked when the fund's risk level is not allowed
                if (riskLevelAllowed) {
                    text = item.getProfitRateStr();
                } else {
                    text = "****";
                }
                profit.setText(text);
                // The index rate goes through formatPercent whether or not the profit is masked.
                index500View.setText(formatter.formatPercent(item.getIndex000905ProfitRate()));
            }
        }
    }
}
