// Stand-in for the face-check SDK's analytics event (com.tencent.cloud.huiyansdkface.analytics, part of a
// vendor SDK that no registry serves). Only what the app's code names: a custom event and its fields.
package com.tencent.cloud.huiyansdkface.analytics;

import java.util.Properties;

public class WBSAEvent {
    public final String eventName;
    public final String eventLabel;
    public final Properties properties;
    public final boolean flushImmediately;
    public final String userId;

    private WBSAEvent(String eventName, String eventLabel, Properties properties, boolean flushImmediately, String userId) {
        this.eventName = eventName;
        this.eventLabel = eventLabel;
        this.properties = properties;
        this.flushImmediately = flushImmediately;
        this.userId = userId;
    }

    public static WBSAEvent customEvent(String eventName, String eventLabel, Properties properties, boolean flushImmediately, String userId) {
        return new WBSAEvent(eventName, eventLabel, properties, flushImmediately, userId);
    }
}
