/*
 * Holds the four zoom values in final fields and exposes them through the ZoomState getters.
 * equals and hashCode both work from the raw float bits, which keeps them consistent with each
 * other. hashCode folds the four bit patterns in field order, each step XORing the next value into
 * the running result times 1000003.
 */
package unnamed;

import androidx.camera.core.ZoomState;

public final class ImmutableZoomState extends androidx.camera.core.internal.ImmutableZoomState {

    public final float zoomRatio;

    public final float maxZoomRatio;

    public final float minZoomRatio;

    public final float linearZoom;

    /**
     * The arguments are taken in the order zoom, max, min, linear, so callers must pass the
     * maximum before the minimum.
     */
    public ImmutableZoomState(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    @Override
    public float getMaxZoomRatio() {
        return this.maxZoomRatio;
    }

    @Override
    public float getZoomRatio() {
        return this.zoomRatio;
    }

    @Override
    public float getLinearZoom() {
        return this.linearZoom;
    }

    @Override
    public float getMinZoomRatio() {
        return this.minZoomRatio;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (obj instanceof ZoomState) {
            ZoomState other = (ZoomState) obj;
            // Raw float bits are compared, so NaN equals NaN and 0.0 differs from -0.0. Any ZoomState
            // with the same four values counts as equal.
            if (Float.floatToIntBits(this.zoomRatio) != Float.floatToIntBits(other.getZoomRatio()) || Float.floatToIntBits(this.maxZoomRatio) != Float.floatToIntBits(other.getMaxZoomRatio()) || Float.floatToIntBits(this.minZoomRatio) != Float.floatToIntBits(other.getMinZoomRatio()) || Float.floatToIntBits(this.linearZoom) != Float.floatToIntBits(other.getLinearZoom())) {
                z = false;
            }
            return z;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The first step XORs 1000003 into the zoomRatio bits before multiplying, so all-zero
        // values still give a nonzero hash.
        return ((((((Float.floatToIntBits(this.zoomRatio) ^ 1000003) * 1000003) ^ Float.floatToIntBits(this.maxZoomRatio)) * 1000003) ^ Float.floatToIntBits(this.minZoomRatio)) * 1000003) ^ Float.floatToIntBits(this.linearZoom);
    }

    @Override
    public String toString() {
        return "ImmutableZoomState{zoomRatio=" + this.zoomRatio + ", maxZoomRatio=" + this.maxZoomRatio + ", minZoomRatio=" + this.minZoomRatio + ", linearZoom=" + this.linearZoom + "}";
    }
}
