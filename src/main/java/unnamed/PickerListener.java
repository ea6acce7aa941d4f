package unnamed;

/**
 * Told about the choice made in a picker. Set on {@link PickerOptions}.
 */
public interface PickerListener {
}
