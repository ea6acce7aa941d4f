package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Registry {

  public static final class Entry<T> {
    public final Class<T> type;
    public final ServiceFactory2<T> factory;

    public Entry(Class<T> type, ServiceFactory2<T> factory) {
      this.type = type;
      this.factory = factory;
    }

    public boolean matches(Class<?> type) {
      return this.type.isAssignableFrom(type);
    }
  }

  public final List<Entry<?>> entries = new ArrayList<>();

  /**
   * Duplicates are kept. The first matching registration always wins in lookup.
   */
  public synchronized <T> void register(Class<T> type, ServiceFactory2<T> factory) {
    entries.add(new Entry<>(type, factory));
  }

  /**
   * Matches the requested type or any subtype of a registered type, in registration order. Returns
   * null when nothing matches.
   */
  public synchronized <T> ServiceFactory2<T> lookup(Class<T> type) {
    for (Entry<?> entry : entries) {
      if (entry.matches(type)) {
        //noinspection unchecked
        return (ServiceFactory2<T>) entry.factory;
      }
    }
    return null;
  }
}
