/*
 * Picks one element of a list, with an ImageProxy as input.
 */
package unnamed;

import java.util.List;

public interface ItemSelector<T> {
    T select(List<T> list, ImageProxy source);
}
