/*
 * Horizontal tab strip that inflates one view per tab from a shared layout, splits its width
 * equally among them, and draws a bar indicator under the selected tab. Selection goes through
 * setSelection, which lets the OnTabBarListener veto the change, updates each tab's selected state
 * via selectTabAt, and then either drives a bound ViewPager or moves the indicator directly. When
 * a ViewPager is bound, its scroll callbacks move indicatorOffset continuously and its
 * page-selected callback feeds back into selectTabAt. Indicator geometry (tabWidth,
 * cachedIndicatorStart, indicatorOffset) is recomputed on size changes and shared by drawing and
 * positioning.
 */
package com.dalvedor.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * 自定义 选项卡 容器。
 */
public final class CTabBar extends LinearLayout {

    /**
     * 选项卡 选择监听器。
     */
    public interface OnTabBarListener {
        /**
         * 返回 true 将处理 Tab 切换，否则拦截 Tab 处理。
         */
        boolean onTabSelect(int index);
    }

    /**
     * 选项卡 数据。
     */
    public static final class Tab {
        /**
         * Owning bar; the tab view is inflated with its tabLayoutRes and context, and clicks route
         * back to its setSelection.
         */
        public CTabBar tabBar;

        /**
         * Position in the bar's tabs list, taken from the list size when the tab is created, so it
         * is also the selection index and the ViewPager page.
         */
        public int index;

        /**
         * 选项卡 视图。
         */
        public View view;

        /**
         * 选项卡 标题。
         */
        public TextView titleView;
        /**
         * 是否在选中的时候，加粗字体。
         */
        public boolean boldTextOnSelect;

        /**
         * 选中状态 字体大小。
         */
        public int selectedTextSize;
        /**
         * 未选中状态 字体大小。
         */
        public int normalTextSize;

        public Tab(CTabBar tabBar, int index) {
            this.tabBar = tabBar;
            this.index = index;
        }

        /**
         * Goes through setSelection so the listener veto and ViewPager sync apply to taps as well.
         */
        private static void onTabClick(Tab tab, View view) {
            tab.tabBar.setSelection(tab.index);
        }

        /**
         * Inflates lazily from the bar's tabLayoutRes with the bar as parent but not attached, so
         * the view gets the bar's layout params; later calls return the same view.
         */
        public View getView() {
            if (view == null) {
                view = LayoutInflater.from(tabBar.getContext())
                        .inflate(tabBar.tabLayoutRes, tabBar, false);
            }
            return view;
        }

        /**
         * Only attaches a click listener when enabled; passing false does nothing.
         */
        public void setClickEnabled(boolean enabled) {
            if (enabled) {
                View view = getView();
                if (view != null) {
                    view.setOnClickListener(v -> onTabClick(this, v));
                }
            }
        }

        /**
         * 设置Tab的选中状态。
         */
        public void setSelectedState(boolean selected) {
            // The view's selected flag drives any state-list drawables or colors in the tab
            // layout.
            View view = getView();
            if (view != null) {
                view.setSelected(selected);
            }

            TextView title;
            Typeface tf;
            if (selected) {
                if (titleView != null) {
                    // setTextSize with a plain number treats it as scaled pixels (sp).
                    titleView.setTextSize(selectedTextSize);
                }

                // The typeface is changed only when bold-on-select is on and a title view is set;
                // otherwise only the size and selected state change.
                if (!boldTextOnSelect) {
                    return;
                }

                title = titleView;
                if (title == null) {
                    return;
                }

                tf = Typeface.DEFAULT_BOLD;
            } else {
                if (titleView != null) {
                    titleView.setTextSize(normalTextSize);
                }

                if (!boldTextOnSelect) {
                    return;
                }

                title = titleView;
                if (title == null) {
                    return;
                }

                tf = Typeface.DEFAULT;
            }
            title.setTypeface(tf);
        }

        /**
         * 设置Tab的标题。
         */
        public Tab setTitleRes(int res) {
            // Relies on the tab layout containing tv_tab_item_title; if it does not, nothing is
            // set.
            return setTitleTextById(R.id.tv_tab_item_title, res);
        }

        /**
         * Returns this so calls can be chained after addTab.
         */
        public Tab setTitleTextById(int id, int res) {
            View view = getView();
            if (view != null) {
                TextView tv = view.findViewById(id);
                if (tv != null) {
                    tv.setText(res);
                }
            }
            return this;
        }
    }

    /**
     * 指定 Tab 布局。
     */
    public int tabLayoutRes;
    /**
     * 是否允许 Tab 点击。
     */
    public boolean tabClickable = true;
    /**
     * 是否填充 Tab 宽度。
     */
    public boolean fitTabWidth;
    /**
     * 选择 Tab 监听器。
     */
    public OnTabBarListener tabListener;

    /**
     * 选项卡列表。
     */
    public List<Tab> tabs = new ArrayList<>();
    /**
     * 指示器 画笔。
     */
    public Paint indicatorPaint = new Paint();

    /**
     * 指示器 起始偏移值。
     */
    public int indicatorOffset;
    /**
     * 指示器 长度。
     */
    public int indicatorWidth;
    /**
     * 指示器 高度。
     */
    public int indicatorHeight;
    /**
     * 指示器 圆角。
     */
    public int indicatorRadius;

    /**
     * 绑定的 ViewPager。
     */
    public ViewPager viewPager;

    //
    // 内部属性。
    //
    /**
     * 当前选中的Tab。
     */
    public int selectedIndex = -1;
    /**
     * 每个Tab的宽度。
     */
    public int tabWidth;
    /**
     * 指示器 缓存的起始位置。
     */
    public int cachedIndicatorStart = -1;

    public CTabBar(Context context) {
        this(context, null);
    }

    public CTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CTabBar);
        tabLayoutRes = ta.getResourceId(R.styleable.CTabBar_tabLayout, 0);
        tabClickable = ta.getBoolean(R.styleable.CTabBar_tabClickable, true);
        fitTabWidth = ta.getBoolean(R.styleable.CTabBar_fitTabWidth, false);

        indicatorWidth = ta.getDimensionPixelSize(R.styleable.CTabBar_tabIndicatorWidth, 0);
        indicatorHeight = ta.getDimensionPixelSize(R.styleable.CTabBar_tabIndicatorHeight, 0);
        // Radius and color are read only when the indicator can show, which needs fitTabWidth and
        // a positive width and height; a color of 0 keeps the Paint's default color.
        if (isIndicatorVisible()) {
            indicatorRadius = ta.getDimensionPixelSize(R.styleable.CTabBar_tabIndicatorRadius, 0);
            int color = ta.getColor(R.styleable.CTabBar_tabIndicatorColor, 0);
            if (color != 0) {
                indicatorPaint.setColor(color);
            }
        }
        ta.recycle();

        // Tabs sit in a row, matching the width split done in addTab and updateIndicatorLayout.
        setOrientation(HORIZONTAL);
    }

    public boolean isIndicatorVisible() {
        return fitTabWidth && indicatorWidth > 0 && indicatorHeight > 0;
    }

    public void setOnTabBarListener(OnTabBarListener listener) {
        tabListener = listener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Tab width depends on the bar's width, so the indicator geometry is recalculated whenever
        // the size changes.
        updateIndicatorLayout();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the indicator sits on top of the tab views.
        super.dispatchDraw(canvas);
        if (indicatorWidth > 0 && !tabs.isEmpty()) {
            canvas.save();
            // Moves the origin to the indicator's x offset and to a band indicatorHeight tall that
            // ends one pixel above the bottom edge.
            canvas.translate(indicatorOffset, getHeight() - indicatorHeight - 1);
            RectF rect = new RectF(0, 0, getIndicatorLength(), indicatorHeight);
            if (indicatorRadius > 0) {
                canvas.drawRoundRect(rect, indicatorRadius, indicatorRadius, indicatorPaint);
            } else {
                canvas.drawRect(rect, indicatorPaint);
            }
            canvas.restore();
        }
    }

    /**
     * 返回当前选中的索引。
     */
    public int getSelection() {
        return selectedIndex;
    }

    private int getIndicatorLength() {
        // Smaller of tabWidth and indicatorWidth: tabWidth 300 with indicatorWidth 100 gives 100,
        // and tabWidth 80 gives 80, so a narrow tab never gets an indicator wider than itself.
        return tabWidth > indicatorWidth ? indicatorWidth : tabWidth;
    }

    private int getIndicatorStart() {
        // Centers the indicator within a tab: tabWidth 300 and indicatorWidth 100 give (300-100)/2
        // = 100; when the tab is not wider than the indicator it starts at 0.
        return tabWidth > indicatorWidth ? (tabWidth - indicatorWidth) / 2 : 0;
    }

    /**
     * Indicator x for a tab is index times tabWidth plus the centering start; index 2 with
     * tabWidth 300 and start 100 gives 700. A negative index (such as -1 before any selection) or
     * a zero indicatorWidth gives 0.
     */
    public int getTabPosition(int index) {
        if (indicatorWidth > 0 && index >= 0) {
            // -1 marks the start as not yet computed; updateIndicatorLayout resets it on each
            // resize.
            if (cachedIndicatorStart == -1) {
                cachedIndicatorStart = getIndicatorStart();
            }
            return index * tabWidth + cachedIndicatorStart;
        }
        return 0;
    }

    /**
     * 添加 Tab。
     */
    public Tab addTab() {
        // The index comes from the current list size, which keeps tab indices 0..n-1 in insertion
        // order.
        Tab tab = new Tab(this, tabs.size());
        tab.setClickEnabled(tabClickable);

        tabs.add(tab);

        View view = tab.getView();
        if (view != null) {
            addView(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // The view was inflated with this bar as parent, so its params are LinearLayout
                // params; width 0 with weight 1 gives every tab an equal share of the width.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
                lp.width = 0;
                lp.weight = 1;
                view.setLayoutParams(lp);
            }
        }
        return tab;
    }

    /**
     * 更新指示器宽度。
     */
    public void updateIndicatorLayout() {
        // Runs only with fitTabWidth; without it tabWidth stays 0 and the indicator length is 0.
        if (fitTabWidth) {
            int start;
            if (tabs.isEmpty()) {
                tabWidth = getWidth();
                // With no tabs the start stays -1, so getTabPosition computes and caches it on its
                // next call.
                start = -1;
            } else {
                // Integer division: a width of 1000 with 3 tabs gives tabWidth 333, leaving a
                // 1-pixel remainder.
                tabWidth = getWidth() / tabs.size();
                start = getIndicatorStart();
            }

            cachedIndicatorStart = start;

            // Keeps the indicator under the current selection after a resize.
            indicatorOffset = getTabPosition(selectedIndex);
            postInvalidate();
        }
    }

    /**
     * 选中指定索引的 Tab。
     */
    public void selectTabAt(int index) {
        // index must be a valid position in tabs, or tabs.get throws; the indicator offset is not
        // moved here, callers do that.
        if (selectedIndex != index) {
            // -1 means nothing has been selected yet, so there is no previous tab to clear.
            if (selectedIndex != -1) {
                tabs.get(selectedIndex).setSelectedState(false);
            }
            selectedIndex = index;
            tabs.get(selectedIndex).setSelectedState(true);
            postInvalidate();
        }
    }

    /**
     * 设置当前选中的索引。
     */
    public void setSelection(int index) {
        if (index == selectedIndex) {
            return;
        }

        // A listener returning false vetoes the change, and nothing is updated.
        if (tabListener != null && !tabListener.onTabSelect(index)) {
            return;
        }

        // selectedIndex changes before the pager moves, so the pager's onPageSelected sees no
        // change and does not ask the listener a second time.
        selectTabAt(index);

        if (viewPager != null) {
            // With a pager, the indicator follows its scroll callbacks during the smooth scroll
            // instead of jumping.
            viewPager.setCurrentItem(index, true);
        } else {
            indicatorOffset = getTabPosition(index);
        }
    }

    /**
     * 设置 ViewPager 指示器。
     */
    public void setupViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Offset of the left page's tab plus the swiped fraction of a tab: position 1,
                // offset 0.5, tabWidth 300 and start 100 give 400 + 150 = 550.
                indicatorOffset = getTabPosition(position) + Math.round(tabWidth * positionOffset);
                CTabBar.this.postInvalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach here with a new position; taps have already set selectedIndex in
                // setSelection and skip this block.
                if (selectedIndex != position) {
                    boolean accept = tabListener == null ||
                            tabListener.onTabSelect(position);

                    if (accept) {
                        selectTabAt(position);
                    } else {
                        // On a veto the pager snaps back to the current tab without animation.
                        viewPager.setCurrentItem(selectedIndex, false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
