package unnamed;

public class LazyFactory {
    /**
     * Returns a new yp0 built from the initializer; the other arguments are fixed.
     */
    public static final <T> u10<T> createLazy(zp<? extends T> initializer) {
        return new yp0<>(initializer, null, 2, null);
    }
}
