package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plain stand-in for the face-check SDK's crash-report service (a cloud service, not rebuilt): it
 * keeps the user id and the attached data in memory and logs its start and close.
 */
public class CrashReporterImpl implements CrashReporter {
    public String userId;
    public final Map<String, String> customData = new LinkedHashMap<>();
    public final Map<String, String> extras = new LinkedHashMap<>();

    @Override
    public void close() {
        Logger.INSTANCE.log("WbCrashReportProviders", "close crash report");
    }

    @Override
    public void init(Context context) {
        Logger.INSTANCE.log("WbCrashReportProviders", "init crash report");
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void putCustomData(String key, String value) {
        customData.put(key, value);
    }

    @Override
    public void putExtra(String key, String value) {
        extras.put(key, value);
    }
}
