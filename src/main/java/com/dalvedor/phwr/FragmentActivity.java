/*
 * Activity base that builds a FragmentCollection of lazy page views, places them in a container or
 * a ViewPager, and connects an optional CTabBar so that tab selection switches the page shown. One
 * of the setup methods must run before onResume, because the lifecycle overrides forward pause,
 * resume and destroy to the collection without a null check.
 */
package com.dalvedor.phwr;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dalvedor.library.widget.CTabBar;

import unnamed.BaseLazyView;
import unnamed.BaseNetworkPresenter;
import unnamed.NetworkView;
import unnamed.FragmentCollection;
import unnamed.FragmentCollectionAdapter;

public abstract class FragmentActivity<P extends BaseNetworkPresenter<BV>, BV extends NetworkView> extends BaseActivity<P, BV> implements CTabBar.OnTabBarListener {
    public FragmentCollection<BaseLazyView> fragmentCollection;

    public abstract void initFragments(FragmentCollection<BaseLazyView> collection);

    public void onTabBarCreated(CTabBar tabBar) {
    }

    public final void setFragmentCollection(FragmentCollection<BaseLazyView> fragmentCollection) {
        this.fragmentCollection = fragmentCollection;
    }

    /**
     * Always accepts; the collection switches pages before the tab bar updates its own selected
     * state.
     */
    @Override
    public boolean onTabSelect(int index) {
        this.getFragmentCollection().select(index);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.getFragmentCollection().onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.getFragmentCollection().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getFragmentCollection().onResume();
    }

    /**
     * Order matters: the subclass fills the collection, the views are created in the parent, and
     * then onTabBarCreated lets the subclass add tabs before the listener is set.
     */
    public final void setupWithContainer(ViewGroup parent, CTabBar tabBar) {
        this.setFragmentCollection(new FragmentCollection<>());
        this.initFragments(this.getFragmentCollection());
        FragmentCollection<BaseLazyView> collection = this.getFragmentCollection();
        LayoutInflater inflater = LayoutInflater.from(this);
        collection.createViews(parent, inflater);
        if (tabBar != null) {
            this.onTabBarCreated(tabBar);
            tabBar.setOnTabBarListener(this);
        }
    }

    public final void setupWithViewPager(ViewPager viewPager, CTabBar tabBar) {
        this.setFragmentCollection(new FragmentCollection<>());
        this.initFragments(this.getFragmentCollection());
        FragmentCollection<BaseLazyView> collection = this.getFragmentCollection();
        LayoutInflater inflater = LayoutInflater.from(this);
        collection.createViews(viewPager, inflater);
        viewPager.setAdapter(new FragmentCollectionAdapter<>(this.getFragmentCollection()));
        if (tabBar != null) {
            this.onTabBarCreated(tabBar);
            tabBar.setOnTabBarListener(this);
            // Binding the tab bar to the pager keeps taps and swipes in sync; a swipe reaches
            // onTabSelect through the pager's page-selected callback.
            tabBar.setupViewPager(viewPager);
        }
    }

    public final FragmentCollection<BaseLazyView> getFragmentCollection() {
        return fragmentCollection;
    }
}
