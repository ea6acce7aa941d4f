/*
 * Serves each collection view as its own page object. Pages are never created here; they are only
 * moved in and out of the pager's container.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of a ViewPager, one per view of a FragmentCollection.
 */
public final class FragmentCollectionAdapter<T extends BaseLazyView> extends PagerAdapter {
    private final FragmentCollection<T> collection;

    public FragmentCollectionAdapter(FragmentCollection<T> collection) {
        this.collection = collection;
    }

    @Override
    public int getCount() {
        return collection.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so identity suffices.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = collection.get(position).getView();
        // A view that already has a parent is returned as it is, since addView would throw on it.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
