/*
 * Holds transition values per view, plus lookups of views by integer id and by string name, and a
 * set of views.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;
import androidx.transition.TransitionValues;

import android.util.SparseArray;
import android.view.View;

public class ViewRegistry {
    /**
     * Keyed by View, and each view's TransitionValues is its value.
     */
    public final ArrayMap<View, TransitionValues> viewStates = new ArrayMap<>();
    public final SparseArray<View> viewsById = new SparseArray<>();
    public final ArraySet<View> viewSet = new ArraySet<>();
    public final ArrayMap<String, View> viewsByName = new ArrayMap<>();
}
