/*
 * LinearLayout that creates one child per adapter item up front, with no recycling. setListAdapter
 * moves the single shared adapterObserver from the old adapter to the new one and rebuilds; each
 * data change posts refreshViews, which binds existing children in place and adds or removes views
 * to match the count.
 */
package com.dalvedor.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.BaseListAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class CNoScrollListView extends LinearLayout {
    public BaseListAdapter<?> adapter;
    /**
     * Held as one field so the same instance can be unregistered when the adapter is replaced.
     */
    public DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            post(() -> refreshIn(CNoScrollListView.this));
        }

        void refreshIn(CNoScrollListView it) {
            Intrinsics.checkNotNullParameter(it, "this$0");
            CNoScrollListView.this.refreshViews();
        }
    };

    public CNoScrollListView(Context context) {
        this(context, null);
    }

    public CNoScrollListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void refreshViews() {
        BaseListAdapter<?> baseAdapter = this.adapter;
        int count = baseAdapter == null ? 0 : baseAdapter.getCount();
        // A null adapter counts as 0 items and clears every child.
        if (count <= 0) {
            removeAllViews();
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                if (i < count && (baseAdapter = this.adapter) != null) {
                    baseAdapter.getView(i, getChildAt(i), this);
                }
            }
            if (getChildCount() < count) {
                for (int i = getChildCount(); i < count; i++) {
                    // A null result from getView is skipped rather than added.
                    View view = this.adapter == null ? null : this.adapter.getView(i, null, this);
                    if (view != null) {
                        addView(view);
                    }
                }
            } else if (getChildCount() > count) {
                removeViews(count, getChildCount() - count);
            }
        }
        postInvalidate();
    }

    public final void setListAdapter(BaseListAdapter<?> adapter) {
        // Accepts null, which detaches the old adapter and leaves the list empty.
        removeAllViews();
        //解除监听
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        this.adapter = adapter;
        //添加监听
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        refreshViews();
    }
}
