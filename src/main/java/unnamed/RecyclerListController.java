/*
 * Binds a CRecyclerView to an adapter supplied by a subclass, with an optional empty view,
 * pull-to-refresh header and load-more footer. Results flow back through setData, or through
 * stopLoading when a request ends without data. The refreshing flag decides whether the next data
 * set replaces the list or is appended; it is set false only by onLoad and reset to true after
 * each result, so only a load-more reply appends. Subclasses supply createAdapter and may override
 * requestData and onLastItem to fetch pages.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalvedor.library.widget.BaseEmptyNoteView;
import com.dalvedor.library.widget.CRecyclerView;
import com.dalvedor.library.widget.DefaultLoadViewCreator;
import com.dalvedor.library.widget.DefaultRefreshViewCreator;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerListController<T> implements HeaderFooterAdapter.OnItemClickListener, CRecyclerView.OnRefreshListener, CRecyclerView.OnLoadListener {

    public HeaderFooterAdapter<T> adapter;

    public boolean dataLoaded;

    public CRecyclerView recyclerView;

    public BaseEmptyNoteView emptyNoteView;

    public View contentView;

    public List<T> dataList;

    // true when the next data set replaces the list instead of being appended
    public boolean refreshing;

    public boolean loadMoreEnabled;

    public int pageIndex;

    /**
     * Page size of 10: a reply shorter than this turns further loading off.
     */
    public final int pageSize;

    public CRecyclerView.LoadViewCreator createLoadMoreCreator() {
        return new DefaultLoadViewCreator(this);
    }

    public CRecyclerView.RefreshViewCreator createRefreshCreator() {
        return new DefaultRefreshViewCreator(this);
    }

    @Override
    public void onItemClick(int position, View view) {
    }

    public void onLastItem(T t) {
    }

    /**
     * Called by onRefresh after refreshing is set, so a reply to it replaces the list.
     */
    public void requestData() {
    }

    // A plain list: no empty view, no pull-to-refresh, no load-more.
    public RecyclerListController(CRecyclerView cRecyclerView) {
        this(cRecyclerView, null, null, false, false);
    }

    public RecyclerListController(CRecyclerView cRecyclerView, BaseEmptyNoteView baseEmptyNoteView, boolean withRefresh, boolean withLoadMore) {
        this(cRecyclerView, baseEmptyNoteView, null, withRefresh, withLoadMore);
    }

    public RecyclerListController(CRecyclerView cRecyclerView, BaseEmptyNoteView baseEmptyNoteView, View view, boolean withRefresh, boolean withLoadMore) {
        Intrinsics.checkNotNullParameter(cRecyclerView, "recyclerView");
        this.pageSize = 10;
        this.recyclerView = cRecyclerView;
        this.emptyNoteView = baseEmptyNoteView;
        this.contentView = view;
        this.dataList = new ArrayList<>();
        this.refreshing = true;
        this.pageIndex = 1;
        // createAdapter runs inside this constructor, before any subclass fields are initialized,
        // so an override must not rely on them.
        HeaderFooterAdapter<T> createAdapter = createAdapter();
        this.adapter = createAdapter;
        createAdapter.setItemClickListener(this);
        cRecyclerView.setAdapter(this.adapter);
        // Only refresh mode adds a header view; the refresh creator is reset before it is
        // attached.
        if (withRefresh) {
            CRecyclerView.RefreshViewCreator createRefreshCreator = createRefreshCreator();
            Context context = cRecyclerView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "recyclerView.context");
            View createView = createRefreshCreator.createView(context, cRecyclerView);
            createRefreshCreator.onReset();
            this.recyclerView.setRefreshViewCreator(createRefreshCreator);
            this.adapter.setHeaderView(createView);
            if (baseEmptyNoteView != null) {
                // The empty view gets a refresh view creator of its own only when refresh is
                // enabled.
                baseEmptyNoteView.setRefreshViewCreator(createEmptyViewCreator(baseEmptyNoteView));
            }
        }
        if (withLoadMore) {
            CRecyclerView.LoadViewCreator createLoadMoreCreator = createLoadMoreCreator();
            Context context2 = cRecyclerView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "recyclerView.context");
            View createView2 = createLoadMoreCreator.createView(context2, cRecyclerView);
            createLoadMoreCreator.onReset();
            this.recyclerView.setLoadViewCreator(createLoadMoreCreator);
            this.loadMoreEnabled = true;
            // The footer is added only when the creator produced a view, but loading is enabled
            // either way.
            if (createView2 != null) {
                this.adapter.setFooterView(createView2);
            }
        }
    }

    public abstract HeaderFooterAdapter<T> createAdapter();

    public CRecyclerView.RefreshViewCreator createEmptyViewCreator(ViewGroup viewGroup) {
        return new DefaultRefreshViewCreator(this);
    }

    public final HeaderFooterAdapter<T> getAdapter() {
        return this.adapter;
    }

    public final int getItemCount() {
        return this.adapter.getDataCount();
    }

    public final T getItem(int i) {
        return getAdapter().getItem(i);
    }

    public final boolean isEmpty() {
        return this.adapter.isEmpty();
    }

    public final void setData(List<T> list) {
        int i = 0;
        this.dataLoaded = true;
        // A refresh clears the old items first, while a load-more keeps them and appends.
        if (this.refreshing) {
            this.dataList.clear();
        }
        if (list != null) {
            i = list.size();
            this.dataList.addAll(list);
        }
        this.adapter.setData(this.dataList);
        if (this.refreshing) {
            this.pageIndex = 1;
            // Load-more stays on only if enabled and the page was full: with 7 items it turns off,
            // with 10 it stays on.
            this.recyclerView.finishRefresh(this.loadMoreEnabled && i >= this.pageSize);
            BaseEmptyNoteView baseEmptyNoteView = this.emptyNoteView;
            if (baseEmptyNoteView != null) {
                baseEmptyNoteView.bindContent();
            }
        } else {
            // pageIndex counts pages loaded: 1 after a refresh, 3 after two appended loads.
            this.pageIndex++;
            this.recyclerView.setLoadEnabled(this.loadMoreEnabled && i >= this.pageSize);
        }
        // Reset so that any later reply defaults to replacing the list.
        this.refreshing = true;
        BaseEmptyNoteView baseEmptyNoteView2 = this.emptyNoteView;
        if (baseEmptyNoteView2 != null) {
            baseEmptyNoteView2.onShowEmpty();
        }
        updateVisibility();
    }

    @Override
    public void onRefresh() {
        this.refreshing = true;
        requestData();
    }

    @Override
    public void onLoad() {
        // With no items there is no last item, so nothing happens and refreshing stays true.
        if (this.adapter.getDataCount() > 0) {
            // Marks the pending reply as an append before the subclass is handed the last item to
            // page from.
            this.refreshing = false;
            HeaderFooterAdapter<T> headerFooterAdapter = this.adapter;
            T item = headerFooterAdapter.getItem(headerFooterAdapter.getDataCount() - 1);
            if (item != null) {
                onLastItem(item);
            }
        }
    }

    // Shows either the list or the empty view
    public final void updateVisibility() {
        // The empty view is shown when the list is hidden; the content view is hidden with it.
        if (isEmpty()) {
            this.recyclerView.setVisibility(View.GONE);
            BaseEmptyNoteView baseEmptyNoteView = this.emptyNoteView;
            if (baseEmptyNoteView != null) {
                baseEmptyNoteView.setVisibility(View.VISIBLE);
            }
            View view = this.contentView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            BaseEmptyNoteView baseEmptyNoteView2 = this.emptyNoteView;
            if (baseEmptyNoteView2 != null) {
                baseEmptyNoteView2.setVisibility(View.GONE);
            }
            View view2 = this.contentView;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void stopLoading() {
        if (this.refreshing) {
            // After a failure load-more is left as configured, without the full-page check used in
            // setData.
            this.recyclerView.finishRefresh(this.loadMoreEnabled);
            BaseEmptyNoteView baseEmptyNoteView = this.emptyNoteView;
            if (baseEmptyNoteView != null) {
                baseEmptyNoteView.bindContent();
            }
        } else {
            this.recyclerView.setLoadEnabled(this.loadMoreEnabled);
        }
        this.refreshing = true;
        BaseEmptyNoteView baseEmptyNoteView2 = this.emptyNoteView;
        if (baseEmptyNoteView2 != null) {
            // A reply without data hides the empty note, whereas setData shows it.
            baseEmptyNoteView2.onHideEmpty();
        }
        updateVisibility();
    }
}
