/*
 * Groups face verification settings; Level lists the liveness check modes.
 */
package unnamed;

/**
 * Face verification settings.
 */
public final class VerifyConfig {
    private VerifyConfig() {
    }

    /** Liveness mode: GRADE lets the vendor choose the check by risk. */
    public enum Level {
        GRADE, REFLECTION, ACTION
    }
}
