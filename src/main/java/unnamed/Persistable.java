/*
 * Marker type with no members of its own; it only makes implementers Serializable.
 */
package unnamed;

import java.io.Serializable;

public interface Persistable extends Serializable {
}
