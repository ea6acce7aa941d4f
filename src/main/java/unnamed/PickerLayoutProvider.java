package unnamed;

/**
 * Supplies the custom layout of a picker. Set on {@link PickerOptions}.
 */
public interface PickerLayoutProvider {
}
