/*
 * Implements an AppCompat action mode on top of an ActionBarContextView. Title, subtitle, custom
 * view and the title-optional hint are written straight to that view. Menu events flow from a
 * MenuBuilder, which has this object as its callback, out to the client ActionMode.Callback:
 * selecting an item calls onActionItemClicked, a menu mode change calls onPrepareActionMode, and
 * finish reports onDestroyActionMode.
 */
package unnamed;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class ActionBarActionMode extends ActionMode implements MenuBuilder.Callback {

    public Context context;
    public ActionBarContextView actionBarView;
    public MenuBuilder menu;
    public ActionMode.Callback callback;
    /**
     * Set by the first finish call so later calls return early and onDestroyActionMode runs at
     * most once.
     */
    public boolean finished;
    public boolean titleOptional;
    /**
     * Held weakly so this mode does not keep the custom view alive; getCustomView returns null
     * once the view is collected or if none was set.
     */
    public WeakReference<View> customViewRef;

    public ActionBarActionMode(Context context, ActionBarContextView view, ActionMode.Callback callback, boolean isFloating) {
        this.context = context;
        this.actionBarView = view;
        this.callback = callback;

        // The menu uses the bar view's context rather than the constructor context, and
        // registering this object routes its selections and mode changes to onMenuItemSelected and
        // onMenuModeChange.
        this.menu = new MenuBuilder(view.getContext()).setDefaultShowAsAction(1);
        this.menu.setCallback(this);

        this.titleOptional = isFloating;
    }

    @Override
    public void finish() {
        if (finished) {
            return;
        }
        this.finished = true;
        actionBarView.sendAccessibilityEvent(32);
        callback.onDestroyActionMode(this);
    }

    @Override
    public View getCustomView() {
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new SupportMenuInflater(actionBarView.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return actionBarView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return actionBarView.getTitle();
    }

    @Override
    public void invalidate() {
        callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public boolean isTitleOptional() {
        return actionBarView.isTitleOptional();
    }

    @Override
    public void setCustomView(View view) {
        actionBarView.setCustomView(view);
        customViewRef = view != null ? new WeakReference<View>(view) : null;
    }

    @Override
    public void setSubtitle(int titleId) {
        setSubtitle(context.getString(titleId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        actionBarView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(context.getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        actionBarView.setTitle(title);
    }

    @Override
    public void setTitleOptionalHint(boolean optional) {
        // The superclass keeps the hint, and the bar view is updated too, so isTitleOptional,
        // which reads from the view, reports the same value.
        super.setTitleOptionalHint(optional);
        actionBarView.setTitleOptional(optional);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        // Re-runs onPrepareActionMode before opening the overflow so the shown items reflect the
        // callback's current state.
        invalidate();
        actionBarView.showOverflowMenu();
    }
}
