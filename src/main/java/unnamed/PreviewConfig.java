package unnamed;

/**
 * The configuration a {@link CameraPreview} runs with.
 */
public interface PreviewConfig {
}
