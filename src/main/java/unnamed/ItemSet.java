/*
 * Collects items without duplicates, and subclasses supply clone.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ItemSet<C> {

    public Set<C> items = new HashSet<>();

    public void addAll(List<C> cList) {
        items.addAll(cList);
    }

    @Override
    public abstract ItemSet<C> clone();

    /**
     * Returns a read-only snapshot whose order follows HashSet iteration, not insertion, and later
     * additions don't appear in it.
     */
    public List<C> getItems() {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }
}
