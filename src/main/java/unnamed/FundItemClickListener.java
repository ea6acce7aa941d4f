/*
 * Forwards a click on one row of a nested fund list to the owning adapter's callback, as the fund
 * at that row. The menu item comes from a holder that binding fills in. The callback is read when
 * the click happens, so one set after binding still receives it.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.View;

import com.dalvedor.phwr.product.launch.verify.LoginByVerify;

import java.util.List;

final class FundItemClickListener implements BaseListAdapter.OnItemClickListener {

    private final Ref.ObjectRef<LoginByVerify.LoginByVerifyMenuItem> menuItemHolder;
    private final LaunchTypeAdapter adapter;

    FundItemClickListener(Ref.ObjectRef<LoginByVerify.LoginByVerifyMenuItem> menuItemHolder, LaunchTypeAdapter adapter) {
        this.menuItemHolder = menuItemHolder;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position, View view) {
        // With no current item or no fund list, the click is dropped.
        List<LoginByVerify.LoginByVerifyFundItem> fundList = menuItemHolder.element == null ? null : menuItemHolder.element.getFundList();
        if (fundList != null) {
            LaunchTypeAdapter.LaunchTypeCallback callback = adapter.callback;
            if (callback != null) {
                // Position is the row index inside the fund list, resolved through
                // ListUtils.getItem rather than direct indexing.
                callback.onFundItemSelected(ListUtils.getItem(fundList, position));
            }
        }
    }
}
