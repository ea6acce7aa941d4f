package unnamed;

/**
 * One item a {@link SearchFilter} includes, excludes or requires.
 */
public interface SearchItem {
}
