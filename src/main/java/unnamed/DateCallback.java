package unnamed;

/**
 * Told about the date chosen in a picker. Set on {@link PickerOptions}.
 */
public interface DateCallback {
}
