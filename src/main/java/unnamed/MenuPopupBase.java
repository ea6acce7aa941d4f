/*
 * Shared base for popup menus that show a MenuBuilder in a list. Subclasses supply anchoring,
 * offsets, gravity, modality and dismissal, while this class measures list width, detects icons,
 * and turns list clicks back into menu item actions. The presenter hooks do nothing here, and
 * anchor bounds are only stored for subclasses to read.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.ShowableListMenu;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopupBase implements ShowableListMenu, MenuPresenter, AdapterView.OnItemClickListener {
    public Rect anchorBounds;

    /**
     * Returns the widest item's width, capped at itemHeight. As soon as one item reaches the cap,
     * the cap is returned without measuring the rest: widths 120 and 200 with a cap of 250 give
     * 200, while widths 120 then 300 give 250 at the second item. An empty adapter gives 0. A
     * FrameLayout is created as the measuring parent only when none is passed in.
     */
    public static int measureContentWidth(ListAdapter adapter, ViewGroup viewGroup, Context context, int itemHeight) {
        // Unspecified, so each item reports its natural size.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int count = adapter.getCount();
        View view = null;
        int maxMeasuredWidth = 0;
        int itemType = 0;
        for (int position = 0; position < count; position++) {
            int viewType = adapter.getItemViewType(position);
            // Views can only be reused for items of the same type
            if (viewType != itemType) {
                view = null;
                itemType = viewType;
            }
            if (viewGroup == null) {
                viewGroup = new FrameLayout(context);
            }
            view = adapter.getView(position, view, viewGroup);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = view.getMeasuredWidth();
            if (measuredWidth >= itemHeight) {
                return itemHeight;
            }
            if (measuredWidth > maxMeasuredWidth) {
                maxMeasuredWidth = measuredWidth;
            }
        }
        return maxMeasuredWidth;
    }

    public Rect getAnchorBounds() {
        return this.anchorBounds;
    }

    /**
     * True when at least one visible item has an icon; hidden items with icons don't count.
     */
    public static boolean hasVisibleIcons(MenuBuilder menu) {
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The presenter hooks below are inert: the id is 0, setup does nothing, and item action views
     * are never expanded or collapsed.
     */
    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    /**
     * Finds the clicked item's MenuAdapter, unwrapping any header wrapper, and asks its menu to
     * perform the item with this presenter. The flag passed is 0 when showsIcons is true and 4
     * otherwise.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ListAdapter adapter = (ListAdapter) adapterView.getAdapter();
        unwrapMenuAdapter(adapter).getAdapterMenu().performItemAction((MenuItem) adapter.getItem(position), this, this.showsIcons() ? 0 : 4);
    }

    public boolean showsIcons() {
        return true;
    }

    /**
     * Header and footer wrapping is removed first; an adapter that is not a MenuAdapter underneath
     * makes the cast throw ClassCastException.
     */
    public static MenuAdapter unwrapMenuAdapter(ListAdapter listAdapter) {
        if (listAdapter instanceof HeaderViewListAdapter) {
            return (MenuAdapter)((HeaderViewListAdapter)listAdapter).getWrappedAdapter();
        }
        return (MenuAdapter)listAdapter;
    }

    public abstract void setMenu(MenuBuilder menu);

    public void setAnchorBounds(Rect rect) {
        this.anchorBounds = rect;
    }

    public abstract void setAnchorView(View view);

    public abstract void setDropDownGravity(int i);

    public abstract void setHorizontalOffset(int i);

    public abstract void setModal(boolean z);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setOverlapAnchor(boolean z);

    public abstract void setVerticalOffset(int i);
}
