package unnamed;

/**
 * Formats the time shown in a picker. Set on {@link PickerOptions}.
 */
public interface TimeFormatter {
}
