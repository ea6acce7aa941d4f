/*
 * Stores a released flag as volatile, so a write on one thread is visible to the others.
 */
package unnamed;

/**
 * Records whether a pooled object has been released back to its pool.
 */
public class StateVerifier {
    private volatile boolean isReleased;

    public void setRecycled(boolean isRecycled) {
        this.isReleased = isRecycled;
    }
}
