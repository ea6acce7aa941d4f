/*
 * Fixed-column grid whose children come from a list adapter. setListAdapter registers an observer
 * and calls refreshViews, which rebinds existing children, appends or removes views to match the
 * adapter count, and invalidates only when the count changed. onMeasure and onLayout split the
 * width into columnCount equal cells of itemHeight separated by the spacing attributes; with a
 * columnCount of 0 the height is 0 and nothing is placed.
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
import unnamed.Logger;
import com.dalvedor.library.R;

public final class CGridView extends ViewGroup {
    public BaseListAdapter<?> adapter;
    public int columnCount;
    public int itemHeight;
    public int horizontalSpacing;
    public int verticalSpacing;

    public CGridView(Context context) {
        this(context, null);
    }

    public CGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CGridView);
        Intrinsics.checkNotNullExpressionValue(array, "context.obtainStyledAttr…s, R.styleable.CGridView)");
        // columnCount defaults to 0 when the attribute is missing, leaving the grid empty until it
        // is set. itemHeight uses getDimensionPixelOffset, which truncates, while the spacings use
        // getDimensionPixelSize, which rounds.
        columnCount = array.getInteger(R.styleable.CGridView_columnCount, 0);
        itemHeight = array.getDimensionPixelOffset(R.styleable.CGridView_itemHeight, 0);
        horizontalSpacing = array.getDimensionPixelSize(R.styleable.CGridView_horizontalSpacing, 0);
        verticalSpacing = array.getDimensionPixelSize(R.styleable.CGridView_verticalSpacing, 0);
        array.recycle();
    }

    public final void refreshViews() {
        BaseListAdapter<?> baseAdapter = this.adapter;
        if (baseAdapter == null) {
            return;
        }
        // Taken before any child is added or removed, so it records whether this refresh changes
        // the child count.
        boolean dataChanged = baseAdapter.getCount() != getChildCount();

        for (int i = 0; i < getChildCount(); i++) {
            // Children are bound in place as convert views; the returned view is not used.
            if (i < baseAdapter.getCount()) {
                baseAdapter.getView(i, getChildAt(i), this);
            }
        }

        if (getChildCount() < baseAdapter.getCount()) {
            for (int i = getChildCount(); i < baseAdapter.getCount(); i++) {
                addView(baseAdapter.getView(i, null, this));
            }
        } else if (getChildCount() > baseAdapter.getCount()) {
            removeViews(baseAdapter.getCount(), getChildCount() - baseAdapter.getCount());
        }
        if (dataChanged) {
            postInvalidate();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (columnCount == 0) {
            return;
        }
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Each cell gets an equal share of the width left after the gaps: width 330, 3 columns,
        // spacing 15 gives (330 - 30) / 3 = 100, so the cells start at x 0, 115 and 230.
        int itemW = (right - left - (columnCount - 1) * horizontalSpacing) / columnCount;
        int l = 0;
        int t = 0;
        // Every child takes a cell whatever its visibility.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.layout(l, t, l + itemW, t + itemHeight);
            // After every columnCount-th child the next starts a new row, itemHeight plus
            // verticalSpacing lower.
            if ((i + 1) % columnCount == 0) {
                l = 0;
                t += itemHeight + verticalSpacing;
            } else {
                l += itemW + horizontalSpacing;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = 0;
        int count = getChildCount();
        // As in onLayout, a columnCount of 0 measures no cells, rather than dividing by zero.
        if (count > 0 && columnCount > 0) {
            // Ceiling division: 7 children in 3 columns give 2 + 1 = 3 rows, so h = 3 * itemHeight
            // + 2 * verticalSpacing.
            int lineCount = count / columnCount + (count % columnCount == 0 ? 0 : 1);
            //测量后的高度
            h = itemHeight * lineCount + verticalSpacing * (lineCount - 1);
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            Logger.INSTANCE.log("CGridView", "width = " + w);
            Logger.INSTANCE.log("CGridView", "measureHeight = " + h);
            // Children are measured at exactly the cell size that onLayout later assigns.
            int itemW = (w - (columnCount - 1) * horizontalSpacing) / columnCount;
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(itemW, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            }
        }
        // With no children (or no columns) the measured height is 0.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    public final void setItemHeight(int height) {
        this.itemHeight = height;
        // The cells' height is set in measure and layout, so both run again.
        requestLayout();
    }

    public final void setListAdapter(BaseListAdapter<?> adapter) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                post(() -> refreshIn(CGridView.this));
            }

            void refreshIn(CGridView gridView) {
                Intrinsics.checkNotNullParameter(gridView, "this$0");
                CGridView.this.refreshViews();
            }
        });
        refreshViews();
    }
}
