package unnamed;

/**
 * A wrapper around a resource that gives access to it.
 *
 * @param <Z> The type of data returned by this resource.
 */
public interface Resource<Z> {

    /**
     * Returns {@link Class} of underlying resource.
     */
    Class<Z> getResourceClass();

    /**
     * Returns the wrapped resource.
     */
    Z get();

    /**
     * Returns the size of this resource.
     */
    int getSize();

    /**
     * Releases this resource.
     */
    void recycle();
}
