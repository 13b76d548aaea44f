package lib;

import android.content.Context;

/**
 * Base of an event sink that sends named events.
 */
public abstract class EventTracker {
    protected final Context context;

    public EventTracker(Context context) {
        this.context = context;
    }

    public abstract void logEvent(String event);
}
