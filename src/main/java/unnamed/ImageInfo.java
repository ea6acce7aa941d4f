/*
 * A read-only record of a capture's details; subclasses supply all three values.
 */
package unnamed;

/**
 * Metadata of a captured image: its tag, timestamp and rotation.
 */
public abstract class ImageInfo {
    public abstract Object getTag();

    public abstract long getTimestamp();

    public abstract int getRotationDegrees();
}
