/*
 * Holds a lazily inflated view whose visibility follows first-visible, show and hide events.
 * attachView inflates through the subclass's inflateView and then calls the onViewCreated hook.
 * onVisible, onShown and onHidden coordinate through the hidden, created and restoreVisible flags.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLazyView {
    public boolean visibilityAllowed;
    public View rootView;
    public ViewGroup parentView;
    public LayoutInflater inflater;
    public boolean created;
    public boolean hidden;
    public boolean restoreVisible;

    public BaseLazyView() {
        this(true);
    }

    public BaseLazyView(boolean visibility) {
        this.visibilityAllowed = visibility;
    }

    public void hideIfNotAllowed(boolean animated) {
        if (!visibilityAllowed) {
            View v = getView();
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    public View getView() {
        return rootView;
    }

    public void attachView(ViewGroup container, LayoutInflater inflater) {
        this.parentView = container;
        this.inflater = inflater;
        rootView = inflateView(container, inflater);
        onViewCreated(rootView);
    }

    /**
     * Drops the container and inflater but keeps rootView, so getView still returns the last
     * inflated view.
     */
    public void detachViews() {
        parentView = null;
        inflater = null;
    }

    public void resetCreated() {
        created = false;
    }

    /**
     * Only the first call after construction or resetCreated takes this branch: if already hidden
     * it shows the view at once, otherwise it sets restoreVisible for a later onHidden.
     */
    public void onVisible() {
        if (!created) {
            if (hidden) {
                showView(true);
                restoreVisible = false;
            } else {
                restoreVisible = true;
            }
        }
        created = true;
    }

    public void showView(boolean animated) {
        View view = getView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void onShown() {
        if (hidden) {
            hideIfNotAllowed(false);
        }
        hidden = false;
    }

    /**
     * Example: onVisible while not hidden sets restoreVisible, the next onHidden calls
     * showView(true) and clears it, and further onHidden calls do nothing because hidden is
     * already true.
     */
    public void onHidden() {
        if (!hidden && created) {
            showView(restoreVisible);
            restoreVisible = false;
        }
        hidden = true;
    }

    public abstract View inflateView(ViewGroup container, LayoutInflater inflater);

    public void onViewCreated(View view) {
    }
}
