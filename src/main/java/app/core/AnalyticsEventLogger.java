/*
 * Forwards each event name and parameter bundle to the analytics connector, always passing the
 * fixed first argument "clx".
 */
package app.core;

import android.os.Bundle;

public class AnalyticsEventLogger implements EventLogger {
    
    private final AnalyticsConnector analyticsConnector;
    
    public AnalyticsEventLogger(AnalyticsConnector analyticsConnector) {
        this.analyticsConnector = analyticsConnector;
    }
    
    @Override
    public void logEvent(String eventName, Bundle params) {
        analyticsConnector.logEvent("clx", eventName, params);
    }
}
