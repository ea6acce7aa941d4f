package unnamed;

import android.view.View;

import com.dalvedor.phwr.product.launch.verify.LoginByVerify;

import java.util.List;

/**
 * Reports a tap in a nested fund list as the fund at that position.
 */
final class FundItemClickListener implements BaseListAdapter.OnItemClickListener {

    private final ValueHolder2<LoginByVerify.LoginByVerifyMenuItem> menuItemHolder;
    private final LaunchTypeAdapter adapter;

    FundItemClickListener(ValueHolder2<LoginByVerify.LoginByVerifyMenuItem> menuItemHolder, LaunchTypeAdapter adapter) {
        this.menuItemHolder = menuItemHolder;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position, View view) {
        List<LoginByVerify.LoginByVerifyFundItem> fundList = menuItemHolder.value == null ? null : menuItemHolder.value.getFundList();
        // Nothing is reported when the entry or its fund list is null.
        if (fundList != null) {
            LaunchTypeAdapter.LaunchTypeCallback callback = adapter.callback;
            if (callback != null) {
                callback.onFundItemSelected(ListUtils.getItem(fundList, position));
            }
        }
    }
}
