/*
 * Holds lazy views in insertion order, and that order is the index used by select and by
 * FragmentCollectionAdapter's pages. createViews must run before the pager asks for a view. select
 * fans one index out to every view's hooks, and onDestroy detaches them all.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The lazy views of a tabbed screen, by index. Selecting one makes it visible (onVisible, then
 * onHidden, which shows it) and lets the others hide (onShown).
 */
public final class FragmentCollection<T extends BaseLazyView> {
    private final List<T> items = new ArrayList<>();

    public final void add(T item) {
        items.add(item);
    }

    public final int size() {
        return items.size();
    }

    public final T get(int index) {
        return items.get(index);
    }

    /**
     * Inflates each view against the parent; adding them to it is left to the caller or the pager.
     */
    public final void createViews(ViewGroup parent, LayoutInflater inflater) {
        for (T item : items) {
            item.attachView(parent, inflater);
        }
    }

    public final void select(int index) {
        // An index outside the list gives no view onVisible, so every view gets onShown.
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            if (i == index) {
                item.onVisible();
                item.onHidden();
            } else {
                item.onShown();
            }
        }
    }

    /**
     * The lazy views have no pause or resume hooks of their own.
     */
    public final void onPause() {
    }

    public final void onResume() {
    }

    public final void onDestroy() {
        for (T item : items) {
            // Every view is detached, but the list itself is not cleared.
            item.detachViews();
        }
    }
}
