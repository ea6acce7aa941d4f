package unnamed;

/**
 * A source of data handed out by a {@link ResultSupplier}.
 */
public interface Repository {
}
