/*
 * Read-only set of eight boolean state queries for an implementing object.
 */
package unnamed;

public interface FeatureFlags {
    boolean isActive();
    boolean isSelected();
    boolean isEnabled();
    boolean isValid();
    boolean isExpanded();
    boolean isVisible();
    boolean isLocked();
    boolean isReady();
}
