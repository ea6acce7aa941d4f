/*
 * Binds fund series rows, each a name plus a horizontal ValueAdapter strip of four values, and
 * keeps every strip at one horizontal offset. Each holder adds itself to holders when it is
 * created and gets its own ScrollSyncListener. When one strip scrolls, its listener moves every
 * other registered strip to the same x, forwards the move to the outside listener if one is set,
 * and records scrollX. scrollAllTo moves all strips at once, and riskLevel decides in bind whether
 * a row's net value is shown or masked.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.product.GetProductSeriesList;
import com.dalvedor.phwr.widget.CHorizontalScrollView;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import java.util.List;

/**
 * Each row shows a fund name beside a horizontal strip of values. All rows' strips scroll
 * together, so moving one row's strip moves every other row to the same x.
 */
public final class ProductSeriesTableAdapter extends HeaderFooterAdapter<GetProductSeriesList.ProductSeries> {

    @Override
    public int getItemLayout() {
        // The row layout that holds the name view, the scroll view and the inner RecyclerView.
        return R.layout.list_item_product_series1;
    }

    // 外部设置的滑动监听
    private CHorizontalScrollView.OnScrollViewListener scrollListener;

    /**
     * Each holder owns its own ValueAdapter and registers itself in holders once, when it is
     * created, so that later scrolls reach it.
     */
    private final class ProductSeriesViewHolder extends BaseViewHolder {

        // 基金名称的View
        private TextView nameView;
        // 基金业绩数据的ScrollView
        private CHorizontalScrollView scrollView;
        // 显示运行天数、净值、指数收益率、基金成立时间的RecyclerView
        private RecyclerView recyclerView;

        // 显示运行天数、净值、指数收益率、基金成立时间的Adapter
        private ValueAdapter adapter;

        ProductSeriesViewHolder(View convertView) {
            super(convertView);
            nameView = convertView.findViewById(R.id.tv_fund_name);
            scrollView = convertView.findViewById(R.id.scroll_view_content);
            recyclerView = convertView.findViewById(R.id.recycler_view_content);

            // The adapter is created once per holder and reused; bindData only replaces its data.
            adapter = new ValueAdapter(getContext());
            // Horizontal and not reversed, so the values run left to right in list order.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // With nested scrolling off, the inner list does not pass its scrolls up to its
            // parents, so horizontal movement is left to scrollView.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);

            // 注意 ViewHolder可能会复用
            if (!holders.contains(ProductSeriesViewHolder.this)) {
                // Runs once per holder, from its constructor; nothing here removes entries, so
                // holders keeps every holder ever created, on screen or not, and scroll sync
                // reaches all of them.
                holders.add(ProductSeriesViewHolder.this);
            }

            // 设置ScrollView滚动的监听，主要是用来处理同步滑动
            scrollView.setOnScrollViewListener(new ScrollSyncListener(ProductSeriesTableAdapter.this, this));
        }

        @Override
        public void bind(int position) {
            GetProductSeriesList.ProductSeries item = getItem(position);
            // With a null item, the holder keeps the name and values of whatever it showed before.
            if (item != null) {
                // The short name wins; a null or empty short name falls back to the full fund
                // name.
                if (!TextUtils.isEmpty(item.getFundShortName())) {
                    nameView.setText(item.getFundShortName());
                } else {
                    // e.g. a short name of "" with a full name of "X" shows "X".
                    nameView.setText(item.getFundName());
                }

                // Null fields become "" so the value list always holds four strings. The net value
                // is masked as "****" unless DataFormatter allows the fund's risk level under
                // riskLevel.
                adapter.setData(CollectionsKt.listOf(item.getRunStr() == null ? "" : item.getRunStr(),
                        DataFormatter.INSTANCE.isRiskLevelAllowed(item.getFundRiskLevel() == null ? "" : item.getFundRiskLevel(), riskLevel) ?
                                ((item.getNetValue() == null ? "" : item.getNetValue())) : "****",
                        DataFormatter.INSTANCE.formatPercent(item.getIndex000905ProfitRate()),
                        item.getEstablishDate() == null ? "" : item.getEstablishDate()));
            }
        }

        public final CHorizontalScrollView getScrollView() {
            return scrollView;
        }
    }

    public ProductSeriesTableAdapter(@NonNull Context context) {
        super(context);
    }

    // ViewHolder的存活管理，用来统一管理滑动同步
    private List<ProductSeriesViewHolder> holders = new ArrayList<>();

    @Override
    public BaseViewHolder createViewHolder(View convertView) {
        // Each created view gets a new holder, whose constructor registers it in holders.
        return new ProductSeriesViewHolder(convertView);
    }

    // 记录scrollView的scrollX
    private int scrollX;

    /**
     * Stays 0 until a row scrolls while scrollListener is set.
     */
    public final int getScrollX() {
        return scrollX;
    }

    /**
     * Starts empty; bind passes it to isRiskLevelAllowed for every row.
     */
    private String riskLevel = "";

    // 同步滑动的控制，目前是将所有之前存活的ViewHolder的滑动都同步了
    public final void scrollAllTo(int x, int y) {
        // Moves every registered holder with no row skipped, and passes y through as given.
        for (ProductSeriesViewHolder holder : holders) {
            holder.getScrollView().scrollTo(x, y);
        }
    }

    public final void setScrollListener(CHorizontalScrollView.OnScrollViewListener listener) {
        // A null listener stops both the forwarding and the updates to scrollX.
        scrollListener = listener;
    }

    /**
     * refresh() follows so the new level applies to the net value masking.
     */
    public final void setRiskLevel(String level) {
        // bind reads riskLevel each time a row is bound, so rows bound after this call are masked
        // by the new level.
        riskLevel = level;
        notifyObserver();
    }

    /**
     * An inner class, so the scrollListener and scrollX it uses belong to the enclosing adapter;
     * its adapter field holds that same adapter.
     */
    private class ScrollSyncListener implements CHorizontalScrollView.OnScrollViewListener {

        private final ProductSeriesTableAdapter adapter;
        /**
         * The holder whose strip this listener watches; it is skipped when the other strips are
         * moved.
         */
        private final ProductSeriesViewHolder viewHolder;

        public ScrollSyncListener(ProductSeriesTableAdapter adapter, ProductSeriesViewHolder viewHolder) {
            this.adapter = adapter;
            this.viewHolder = viewHolder;
        }

        /**
         * The other rows get y 0 whatever y is reported, while the outside listener receives this
         * row's own x and y.
         */
        @Override
        public void onScrollChanged2(int x, int y) {
            // 将其他的item项都滑动
            for (ProductSeriesViewHolder holder : adapter.holders) {
                // The row that scrolled is skipped; only the other rows follow its x.
                if (!holder.equals(viewHolder)) {
                    // 设置偏移量 y方向不能滑动 只能左右滑动 x方向移动的距离应该为滚动到left边界的距离
                    holder.getScrollView().scrollTo(x, 0);
                }
            }

            // scrollX is recorded only inside this check.
            if (scrollListener != null) {
                if (scrollListener != null) {
                    scrollListener.onScrollChanged2(x, y);
                }
                // e.g. a row scrolled to x 240 moves every other row to (240, 0), and getScrollX()
                // then returns 240.
                scrollX = x;
            }
        }

    }

}
