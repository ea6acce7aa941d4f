/*
 * Reports how many processors the JVM currently has available.
 */
package unnamed;

public final class CpuInfo {
    public static int getProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
