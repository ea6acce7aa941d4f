/*
 * Builds one custom analytics event from the stored name, label, properties and flush flag plus
 * the host's user id, and posts it through the host when run. Any failure in building or posting
 * is caught and logged, so nothing is thrown out of run.
 */
package unnamed;

import com.tencent.cloud.huiyansdkface.analytics.WBSAEvent;

import java.util.Properties;

public final class AnalyticsEventTask implements Runnable {

    public AnalyticsHost host;
    public String eventName;
    public String eventLabel;
    public Properties properties;
    public boolean flushImmediately;

    public AnalyticsEventTask(AnalyticsHost host, String eventName, String eventLabel, Properties properties, boolean flushImmediately) {
        this.host = host;
        this.eventName = eventName;
        this.eventLabel = eventLabel;
        this.properties = properties;
        this.flushImmediately = flushImmediately;
    }

    @Override
    public final void run() {
        try {
            WBSAEvent wBSAevent = WBSAEvent.customEvent(this.eventName, this.eventLabel, this.properties, this.flushImmediately, AnalyticsHost.getUserId(this.host));
            AnalyticsHost analyticsHost = this.host;
            // The event carries its own flushImmediately flag, while the post separately uses the
            // host's report-immediately setting, read at this moment.
            AnalyticsHost.postEvent(analyticsHost, wBSAevent, AnalyticsHost.isReportImmediately(analyticsHost));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.INSTANCE.debug(AnalyticsHost.getTag(), throwable.getMessage());
        }
    }
}
