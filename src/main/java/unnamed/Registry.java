/*
 * An ordered list of type-to-factory entries. lookup returns the factory of the first entry whose
 * type is the requested type or one of its supertypes, and null when nothing matches.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Registry {

  public static final class Entry<T> {
    public final Class<T> type;
    public final RegistryFactory<T> factory;

    public Entry(Class<T> type, RegistryFactory<T> factory) {
      this.type = type;
      this.factory = factory;
    }

    /**
     * True when the given type equals the entry's type or is a subtype of it. For example, an
     * entry for Object matches every class.
     */
    public boolean matches(Class<?> type) {
      return this.type.isAssignableFrom(type);
    }
  }

  public final List<Entry<?>> entries = new ArrayList<>();

  /**
   * Duplicates are appended, and since lookup scans in order, an earlier match always wins.
   */
  public synchronized <T> void register(Class<T> type, RegistryFactory<T> factory) {
    entries.add(new Entry<>(type, factory));
  }

  public synchronized <T> RegistryFactory<T> lookup(Class<T> type) {
    for (Entry<?> entry : entries) {
      if (entry.matches(type)) {
        //noinspection unchecked
        return (RegistryFactory<T>) entry.factory;
      }
    }
    return null;
  }
}
