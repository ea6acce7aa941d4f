/*
 * Single-method factory: callers obtain a T only by calling create().
 */
package unnamed;

/**
 * Makes the service registered for a type in a {@link Registry}.
 */
public interface RegistryFactory<T> {
    T create();
}
