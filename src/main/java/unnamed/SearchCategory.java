package unnamed;

/**
 * A category a {@link SearchFilter} is limited to.
 */
public interface SearchCategory {
}
