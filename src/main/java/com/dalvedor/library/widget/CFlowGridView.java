/*
 * Flow layout that places adapter-supplied children left to right and wraps them onto a new row
 * when the width runs out. setListAdapter stores the adapter, registers an observer and calls
 * refreshViews, which rebinds existing children, adds or removes views to match the adapter count,
 * and invalidates. onMeasure walks the children to sum row heights into an exact height, and
 * onLayout repeats a similar walk to position each child; GONE children are skipped in both.
 */
package com.dalvedor.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.BaseListAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.dalvedor.library.R;

public final class CFlowGridView extends ViewGroup {
    public BaseListAdapter<?> adapter;
    public int horizontalSpacing;
    public int verticalSpacing;

    public CFlowGridView(Context context) {
        this(context, null);
    }

    public CFlowGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CFlowGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Both spacings come from the CFlowGridView styleable and default to 0 pixels when the
        // attribute is unset.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CFlowGridView);
        Intrinsics.checkNotNullExpressionValue(array, "context.obtainStyledAttr….styleable.CFlowGridView)");
        horizontalSpacing = array.getDimensionPixelSize(R.styleable.CFlowGridView_horizontalSpacing, 0);
        verticalSpacing = array.getDimensionPixelSize(R.styleable.CFlowGridView_verticalSpacing, 0);
        array.recycle();
    }

    public final void refreshViews() {
        BaseListAdapter<?> baseListAdapter = this.adapter;
        if (baseListAdapter == null) {
            return;
        }
        int max = getChildCount();
        int i = 0;
        // Existing children are passed as convert views and the view getView returns is discarded,
        // so only changes the adapter makes to the passed child appear. Once i reaches the adapter
        // count the rest are dropped: 5 children and 3 items binds 0 to 2, then removes 2 views
        // starting at index 3.
        while (i < max) {
            int next = i + 1;
            if (i >= baseListAdapter.getCount()) {
                removeViews(i, max - i);
                break;
            } else {
                baseListAdapter.getView(i, getChildAt(i), this);
                i = next;
            }
        }
        // With more items than children the extra items get fresh views that are appended, e.g. 2
        // children and 4 items adds positions 2 and 3.
        if (max < baseListAdapter.getCount()) {
            int count = baseListAdapter.getCount();
            for (int position = max; position < count; position++) {
                addView(baseListAdapter.getView(position, null, this));
            }
        }
        postInvalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        int w = right - left;
        int curWidth = 0;
        int curHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Spacing goes before every child but the first in a row. Example: width 100,
                // children 40 wide, spacing 10 puts the first at x 0 and the second at x 50; the
                // third would reach 100 + 40 > 100, so it starts a new row at x 0.
                if (curWidth != 0) {
                    curWidth += horizontalSpacing;
                }
                if (curWidth + child.getMeasuredWidth() > w) {
                    //换行了
                    curHeight += child.getMeasuredHeight() + verticalSpacing;
                    curWidth = 0;
                }
                child.layout(curWidth, curHeight, curWidth + child.getMeasuredWidth(), curHeight + child.getMeasuredHeight());
                curWidth += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //这里计算总高度
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int curWidth = 0;
        int curHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // The first visible child opens the first row, so its height seeds the total.
                if (curWidth == 0 && curHeight == 0) {
                    curHeight = child.getMeasuredHeight();
                }
                if (curWidth != 0 && curWidth + child.getMeasuredWidth() + horizontalSpacing > width) {
                    //放不下了 换行
                    curWidth = 0;
                    curHeight += child.getMeasuredHeight() + verticalSpacing;
                }
                curWidth += child.getMeasuredWidth() + (curWidth > 0 ? horizontalSpacing : 0);
            }
        }
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(curHeight, MeasureSpec.EXACTLY));
    }

    public final void setListAdapter(BaseListAdapter<?> adapter) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // post defers the refresh to the view's message queue, so it runs on the UI thread
                // after the change callback returns.
                post(() -> refreshOn(CFlowGridView.this));
            }

            void refreshOn(CFlowGridView it) {
                Intrinsics.checkNotNullParameter(it, "this$0");
                CFlowGridView.this.refreshViews();
            }
        });
        refreshViews();
    }
}
