package unnamed;

/**
 * The colours of a picker. Set on {@link PickerOptions}.
 */
public interface ColorConfig {
}
