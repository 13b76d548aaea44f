/*
 * Forwards event names from the EventTracker base class to Firebase Analytics, whose instance is
 * fetched once from the given context in the constructor and kept for every later call.
 */
package text.voice.camera.translate.common;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import lib.EventTracker;

public final class AnalyticsTracker extends EventTracker {

    private final FirebaseAnalytics firebaseAnalytics;

    public AnalyticsTracker(Context context) {
        super(context);

        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        this.firebaseAnalytics = instance;
    }

    @Override
    public void logEvent(String str) {
        // Only the event name is sent; no parameter bundle goes with it.
        firebaseAnalytics.logEvent(str, null);
    }
}
