/*
 * Hands out a crash reporter: while enabled is false it returns a no-op reporter that only logs on
 * init and close and ignores user id and data calls; otherwise it returns one shared
 * CrashReporterImpl kept in a nested holder class.
 */
package unnamed;

import android.content.Context;

public class CrashReportManager {
    public static final CrashReporter EMPTY_PROVIDER = new CrashReporter() {
        @Override
        public void close() {
            Logger.INSTANCE.log("WbCrashReportProviders", "close empty crash report");
        }

        @Override
        public void init(Context context) {
            Logger.INSTANCE.log("WbCrashReportProviders", "init empty crash report");
        }

        @Override
        public void setUserId(String str) {
        }

        @Override
        public void putCustomData(String str, String str2) {
        }

        @Override
        public void putExtra(String str, String str2) {
        }
    };
    /**
     * Read on every getProvider call, so changing it affects only later callers; reporters already
     * handed out keep working as before.
     */
    public static boolean enabled = true;

    public static class InstanceHolder {

        /**
         * The holder class is initialized on first access, so this instance is built on the first
         * getProvider call made while enabled is true.
         */
        public static CrashReporterImpl instance = new CrashReporterImpl();

        public static CrashReporterImpl getInstance() {
            return instance;
        }
    }

    public static CrashReporter getProvider() {
        if (!enabled) {
            return EMPTY_PROVIDER;
        }
        return InstanceHolder.getInstance();
    }
}
