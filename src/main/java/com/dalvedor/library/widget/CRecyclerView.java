/*
 * RecyclerView with pull-to-refresh at the top and pull-to-load at the bottom, driven by pluggable
 * RefreshViewCreator and LoadViewCreator objects. dispatchTouchEvent tracks vertical drag distance
 * and, while canRefresh or canLoadMore holds, feeds it to the creator's onPull or onPullUp and
 * consumes the event; on finger up or cancel it calls onRelease. The adapter must be a
 * HeaderFooterAdapter whose change notifications go through adapterListener, are held back while
 * the list scrolls and are flushed by internalScrollListener once scrolling goes idle. The
 * layoutManager field holds the LinearLayoutManager built by setOrientation.
 */
package com.dalvedor.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.HeaderFooterAdapter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger;

public class CRecyclerView extends RecyclerView {
    /**
     * Set by setOrientation; canRefresh and onScrolled read visible positions from it.
     */
    public LinearLayoutManager layoutManager;
    public ScrollListener scrollListener;
    public HeaderFooterAdapter<?> adapter;
    public RefreshViewCreator refreshViewCreator;
    public LoadViewCreator loadViewCreator;
    /**
     * allowRefresh and allowLoad gate canRefresh and canLoadMore; the creator setters switch them
     * on when a non-null creator is given.
     */
    public boolean allowRefresh;
    public boolean allowLoad;
    /**
     * Y of the previous touch event in the gesture; each move overwrites it, so drag distances are
     * per-event deltas.
     */
    public float touchStartY;
    public boolean isTouchRecorded;
    public boolean isRefreshPulling;
    public boolean isLoadPulling;
    /**
     * True while an adapter change is pending because the list was scrolling when it arrived.
     */
    public boolean isLoading;
    public int touchSlop;
    public boolean isScrolling;

    // Defers the adapter update while the list is still scrolling
    public final AdapterListener adapterListener = new AdapterListener() {
        @Override
        public void onAdapterChanged(HeaderFooterAdapter<?> it) {
            Intrinsics.checkNotNullParameter(it, "adapter");
            // While scrolling only the flag is set and notifyDataSetChanged waits for the scroll
            // listener; otherwise the adapter is notified at once.
            if (isScrolling) {
                isLoading = true;
            } else {
                isLoading = false;
                it.notifyDataSetChanged();
            }
        }
    };

    public final RecyclerView.OnScrollListener internalScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            // Dragging and settling both count as scrolling.
            isScrolling = (newState != RecyclerView.SCROLL_STATE_IDLE);
            // Once scrolling stops, a change held by adapterListener is delivered through the
            // adapter's notifyObserver and the flag is cleared.
            if (!isScrolling && isLoading) {
                HeaderFooterAdapter<?> it = adapter;
                if (it != null) {
                    it.notifyObserver();
                }
                isLoading = false;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            if (scrollListener != null) {
                LinearLayoutManager manager = layoutManager;
                // Null when layoutManager is null, in which case nothing is reported.
                Integer lastPosition = manager == null ? null : manager.findLastVisibleItemPosition();
                if (lastPosition != null) {
                    scrollListener.onLastVisiblePosition(lastPosition);
                }
            }
        }
    };


    public CRecyclerView(Context context) {
        this(context, null);
    }

    public CRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Installs a vertical LinearLayoutManager before anything reads layoutManager.
        setOrientation(VERTICAL);
        addOnScrollListener(internalScrollListener);
        RecyclerView.ItemAnimator itemAnimator = getItemAnimator();
        if (itemAnimator != null) {
            // A zero change duration makes item change animations finish at once.
            itemAnimator.setChangeDuration(0L);
        }
        //临界值
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final boolean canLoadMore() {
        // Direction 1 asks whether the list can still scroll down; false means the bottom is
        // reached.
        return allowLoad && !canScrollVertically(1);
    }

    public final boolean canRefresh() {
        LinearLayoutManager layoutManager = this.layoutManager;
        Integer firstCompletelyVisibleItemPosition = layoutManager == null ? null :
                layoutManager.findFirstCompletelyVisibleItemPosition();

        // Refresh is possible when allowed and the list cannot scroll further up, or the first
        // fully visible item is at position 0 or 1.
        return (allowRefresh && (!canScrollVertically(-1)
                || (firstCompletelyVisibleItemPosition != null && firstCompletelyVisibleItemPosition == 0)
                || (firstCompletelyVisibleItemPosition != null && firstCompletelyVisibleItemPosition == 1)));
    }

    public void setLoadEnabled(boolean enabled) {
        if (loadViewCreator != null) {
            // Resets the load view before the flag changes.
            loadViewCreator.onReset();
        }
        this.allowLoad = enabled;
    }

    public final void recordTouchStart(MotionEvent event) {
        // Records only the first qualifying event of a gesture; isTouchRecorded stays set until up
        // or cancel.
        if ((canRefresh() || canLoadMore()) && !isTouchRecorded) {
            touchStartY = event.getY();
            isTouchRecorded = true;
            Logger.INSTANCE.log("CRecyclerView", "record " + touchStartY);
        }
    }

    /** Closes the refresh header after a refresh and sets whether loading more is allowed. */
    public final void finishRefresh(boolean loadEnabled) {
        if (refreshViewCreator != null) {
            refreshViewCreator.onReset();
        }
        this.allowLoad = loadEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        float distance;
        switch (ev.getAction()) {
            // Up or cancel ends a pull: the refresh release distance is divided by 3 like its pull
            // distances while the load one is not, both are measured from the last recorded Y, and
            // returning true keeps the event from RecyclerView.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                isTouchRecorded = false;
                if (isRefreshPulling) {
                    isScrolling = false;
                    distance = ev.getY() - touchStartY;
                    if (refreshViewCreator != null) {
                        refreshViewCreator.onRelease(distance / 3);
                    }
                    isRefreshPulling = false;
                    touchStartY = 0f;
                    return true;
                } else if (isLoadPulling) {
                    isScrolling = false;
                    distance = touchStartY - ev.getY();
                    if (loadViewCreator != null) {
                        loadViewCreator.onRelease(distance);
                    }
                    isLoadPulling = false;
                    touchStartY = 0f;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                recordTouchStart(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                recordTouchStart(ev);
                // distance is the change since the previous event, positive when dragging down.
                // With touchSlop 24, moving from y 100 to 130 gives 30 > 24, starting a refresh
                // pull that passes 30 / 3 = 10 to onPull.
                distance = ev.getY() - touchStartY;
                touchStartY = ev.getY();
                if (canRefresh()) {
                    if (distance > touchSlop) {
                        isRefreshPulling = true;
                    }
                    if (isRefreshPulling) {
                        Logger.INSTANCE.log("CRecyclerView", "move " + distance);
                        Integer pullState = null;
                        if (refreshViewCreator != null) {
                            pullState = refreshViewCreator.onPull(distance / 3);
                        }
                        // If the creator answers STATE_IDLE the pull is over; the event is
                        // rewritten as ACTION_UP and dispatched again so the release branch resets
                        // the state.
                        if (pullState != null && pullState == RefreshViewCreator.Companion.getStateIdle()) {
                            ev.setAction(MotionEvent.ACTION_UP);
                            return dispatchTouchEvent(ev);
                        }
                        // Consumed, so the list does not scroll while the header is being pulled.
                        return true;
                    }
                }

                if (canLoadMore()) {
                    //上拉加载
                    distance = -distance;
                    if (distance > touchSlop) {
                        isLoadPulling = true;
                    }
                    if (isLoadPulling) {
                        Integer pullState = null;
                        if (loadViewCreator != null) {
                            pullState = loadViewCreator.onPullUp(distance);
                        }
                        if (pullState != null && pullState == LoadViewCreator.Companion.getStateIdle()) {
                            ev.setAction(MotionEvent.ACTION_UP);
                            return dispatchTouchEvent(ev);
                        }
                        return true;
                    }
                }
                break;
            }
        }
        // Events outside a pull go to RecyclerView for normal scrolling.
        return super.dispatchTouchEvent(ev);
    }

    public final boolean getMAllowLoad() {
        return allowLoad;
    }

    public final boolean getMAllowRefresh() {
        return allowRefresh;
    }

    public final LoadViewCreator getMLoadViewCreator() {
        return loadViewCreator;
    }

    public final RefreshViewCreator getMRefreshViewCreator() {
        return refreshViewCreator;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter newAdapter) {
        // super.setAdapter runs first; the previous adapter then loses adapterListener and its
        // header and footer views.
        super.setAdapter(newAdapter);
        if (adapter != null) {
            adapter.removeObserver(adapterListener);
        }
        if (adapter != null) {
            adapter.setHeaderView(null);
        }
        if (adapter != null) {
            adapter.setFooterView(null);
        }

        if (newAdapter != null) {
            // A non-null adapter must be a HeaderFooterAdapter, otherwise this cast throws
            // ClassCastException.
            adapter = (HeaderFooterAdapter<?>) newAdapter;
            adapter.setObserver(adapterListener);
        } else {
            adapter = null;
        }
    }

    public final void setLoadViewCreator(LoadViewCreator creator) {
        this.loadViewCreator = creator;
        // A null creator disables loading and a non-null one enables it.
        this.allowLoad = creator != null;
    }

    public final void setMAllowLoad(boolean allowLoad) {
        this.allowLoad = allowLoad;
    }

    public final void setMAllowRefresh(boolean allowRefresh) {
        this.allowRefresh = allowRefresh;
    }

    /**
     * Unlike setLoadViewCreator, this leaves allowLoad unchanged.
     */
    public final void setMLoadViewCreator(LoadViewCreator creator) {
        this.loadViewCreator = creator;
    }

    /**
     * Unlike setRefreshViewCreator, this leaves allowRefresh unchanged.
     */
    public final void setMRefreshViewCreator(RefreshViewCreator creator) {
        this.refreshViewCreator = creator;
    }

    public final void setOnRecyclerViewScrollListener(ScrollListener scrollListener) {
        Intrinsics.checkNotNullParameter(scrollListener, "scrollListener");
        this.scrollListener = scrollListener;
    }

    public void setOrientation(int orientation) {
        // Builds a new non-reversed manager each call, so canRefresh and onScrolled use the latest
        // instance.
        this.layoutManager = new LinearLayoutManager(getContext(), orientation, false);
        setLayoutManager(this.layoutManager);
    }

    public final void setRefreshViewCreator(RefreshViewCreator creator) {
        this.refreshViewCreator = creator;
        this.allowRefresh = creator != null;
    }

    public interface ScrollListener {
        void onLastVisiblePosition(int position);
    }

    /**
     * Supplies the refresh header view and reacts to pull progress; onPull returns one of the
     * STATE constants, and STATE_IDLE ends the gesture in dispatchTouchEvent. notifyRefresh
     * forwards to the listener given at construction.
     */
    public static abstract class RefreshViewCreator {
        public OnRefreshListener listener;

        public RefreshViewCreator(OnRefreshListener listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.listener = listener;
        }

        public final void notifyRefresh() {
            listener.onRefresh();
        }

        public abstract View createView(Context context, ViewGroup parent);

        public abstract int onPull(float distance);

        public abstract void onReset();

        public abstract void onRelease(float distance);

        /**
         * Exposes the STATE constants through getters.
         */
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public final int getStateIdle() {
                return RefreshViewCreator.STATE_IDLE;
            }

            public final int getStatePulling() {
                return RefreshViewCreator.STATE_PULLING;
            }

            public final int getStateRelease() {
                return RefreshViewCreator.STATE_RELEASE;
            }

            public final int getStateRefreshing() {
                return RefreshViewCreator.STATE_REFRESHING;
            }
        }

        public final static int STATE_IDLE = 0;
        public final static int STATE_PULLING = 1;
        public final static int STATE_RELEASE = 2;
        public final static int STATE_REFRESHING = 3;
        public final static Companion Companion = new Companion(null);

    }

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * Load counterpart: onPullUp receives the undivided upward distance, and returning STATE_IDLE
     * ends the gesture the same way.
     */
    public static abstract class LoadViewCreator {
        public OnLoadListener listener;

        public LoadViewCreator(OnLoadListener listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.listener = listener;
        }

        public final void notifyLoad() {
            listener.onLoad();
        }

        public abstract View createView(Context context, ViewGroup parent);

        public abstract int onPullUp(float distance);

        public abstract void onRelease(float distance);

        public abstract void onReset();

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public final int getStateIdle() {
                return LoadViewCreator.STATE_IDLE;
            }

            public final int getStatePulling() {
                return LoadViewCreator.STATE_PULLING;
            }

            public final int getStateRelease() {
                return LoadViewCreator.STATE_RELEASE;
            }

            public final int getStateLoading() {
                return LoadViewCreator.STATE_LOADING;
            }
        }

        public final static int STATE_IDLE = 0;
        public final static int STATE_PULLING = 1;
        public final static int STATE_RELEASE = 2;
        public final static int STATE_LOADING = 3;
        public final static Companion Companion = new Companion(null);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface AdapterListener {
        void onAdapterChanged(HeaderFooterAdapter<?> adapter);
    }
}
