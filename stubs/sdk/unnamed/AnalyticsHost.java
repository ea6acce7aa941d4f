package unnamed;

import com.tencent.cloud.huiyansdkface.analytics.WBSAEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the face-check SDK's analytics service (a cloud service, not rebuilt): it
 * keeps the posted events in memory, with the user id they are reported for.
 */
public class AnalyticsHost {
    public String userId;
    public boolean reportImmediately;
    public final List<WBSAEvent> events = new ArrayList<>();

    public static String getTag() {
        return "WBSAService";
    }

    public static String getUserId(AnalyticsHost host) {
        return host.userId;
    }

    public static boolean isReportImmediately(AnalyticsHost host) {
        return host.reportImmediately;
    }

    public static void postEvent(AnalyticsHost host, WBSAEvent event, boolean immediately) {
        synchronized (host.events) {
            host.events.add(event);
        }
        Logger.INSTANCE.debug(getTag(), "event " + event.eventName + (immediately ? " reported" : " queued"));
    }
}
