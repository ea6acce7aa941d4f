/*
 * Rows inflate list_item_launch_type_fund through BaseListAdapter's hooks. getLayoutId names the
 * layout, createViewHolder wraps each row view, and bind fills the fund name and rewires the tap
 * for the row's position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;

/**
 * The funds of one organization on the identity choice screen; a tap reports the row's position.
 */
public final class FundItemAdapter extends BaseListAdapter<LoginByVerify.LoginByVerifyFundItem> {

    public FundItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_launch_type_fund;
    }

    @Override
    public BaseListViewHolder createViewHolder(View convertView) {
        return new FundViewHolder(convertView);
    }

    public final class FundViewHolder extends BaseListViewHolder {
        public final TextView fundNameView;

        public FundViewHolder(View convertView) {
            super(convertView);
            // Looked up once per row view, not on every bind.
            fundNameView = convertView.findViewById(R.id.tv_fund_name);
        }

        @Override
        public void bind(int position) {
            LoginByVerify.LoginByVerifyFundItem item = getItemAt(position);
            // A missing item clears the name rather than leaving an earlier row's text.
            fundNameView.setText(item == null ? null : item.getFundName());
            // Set on every bind, so a reused row reports its current position.
            attachClickListener(position, getView());
        }
    }
}
