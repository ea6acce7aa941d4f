package unnamed;

/**
 * The card that a {@link CardDelegate} acts on.
 */
public interface CardShape {
}
