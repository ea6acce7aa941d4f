package unnamed;

/**
 * The fund manager institution screen: read-only rows, nothing beyond the base view.
 */
public interface FundInstitutionManagerView extends NetworkView {
}
