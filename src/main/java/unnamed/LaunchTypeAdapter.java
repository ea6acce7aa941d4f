/*
 * Lists login menu items, each row showing a name and a nested non-scrolling list of its funds.
 * Rows are expected with organization entries before personal ones. The first row gets the
 * organization header, and a personal header appears where a personal item follows an
 * organization. Clicks on the name area and on fund rows go to one shared callback, read at click
 * time.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvedor.library.widget.CNoScrollListView;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;

/**
 * 登录方式列表适配器，按机构/个人分组并展示各自的基金列表
 */
public final class LaunchTypeAdapter extends HeaderFooterAdapter<LoginByVerify.LoginByVerifyMenuItem> {

    /**
     * Receives selections at both levels: a whole menu item, or a single fund within it.
     */
    public interface LaunchTypeCallback {
        void onLaunchTypeSelected(LoginByVerify.LoginByVerifyMenuItem menuItem);

        void onFundItemSelected(LoginByVerify.LoginByVerifyFundItem fundItem);

    }

    /**
     * May stay null; each click path checks it first, so clicks are then ignored.
     */
    public LaunchTypeCallback callback;

    public void setCallback(LaunchTypeCallback callback) {
        this.callback = callback;
    }

    public LaunchTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_launch_type;
    }

    @Override
    public BaseViewHolder createViewHolder(View convertView) {
        return new LaunchTypeViewHolder(convertView);
    }

    public final class LaunchTypeViewHolder extends BaseViewHolder {

        public TextView titleView;
        public View orgContainer;
        public TextView orgNameView;

        public CNoScrollListView fundListView;
        public FundItemAdapter fundAdapter;

        public LaunchTypeViewHolder(View convertView) {
            super(convertView);
            titleView = convertView.findViewById(R.id.tv_title);
            // 机构名称（公司）
            orgContainer = convertView.findViewById(R.id.container_org);
            orgNameView = convertView.findViewById(R.id.tv_org_name);

            fundListView = convertView.findViewById(R.id.list_view_fund);
            // Each holder keeps one fund adapter for its lifetime; binding only swaps its items.
            fundListView.setListAdapter(fundAdapter = new FundItemAdapter(getContext()));
        }

        @Override
        public void bind(int position) {
            // 保存当前条目，供点击回调使用
            final Ref.ObjectRef<LoginByVerify.LoginByVerifyMenuItem> itemHolder = new Ref.ObjectRef<>();
            itemHolder.element = getItem(position);
            // Example: items org, org, personal, personal get headers at rows 0 and 2 only; row 0
            // always shows the organization header, whatever its type.
            if (position == 0) {
                titleView.setText(R.string.act_product_launch_type_organization_title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                LoginByVerify.LoginByVerifyMenuItem previous = getItem(position - 1);
                boolean showTitle = itemHolder.element != null && itemHolder.element.isPersonal() && previous != null && previous.isOrganization();
                if (showTitle) {
                    titleView.setText(R.string.act_product_launch_type_personal_title);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }
            orgNameView.setText(itemHolder.element == null ? null : itemHolder.element.getName());
            // Refreshes right after replacing items so a recycled row stops showing the previous
            // item's funds.
            fundAdapter.setItems(itemHolder.element == null ? null : itemHolder.element.getFundList());
            fundAdapter.notifyDataSetChanged();
            // Both listeners are replaced on every bind, so a recycled view never reports clicks
            // for the item it showed before.
            fundAdapter.setListener(new FundItemClickListener(itemHolder, LaunchTypeAdapter.this));
            orgContainer.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onLaunchTypeSelected(itemHolder.element);
                }
            });
        }
    }
}
