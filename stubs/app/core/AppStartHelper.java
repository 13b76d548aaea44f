package app.core;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's start-up helper (ads are not rebuilt here): the calls are accepted and
 * nothing is shown.
 */
public class AppStartHelper {
    public static final AppStartHelper INSTANCE = new AppStartHelper();

    public void init(Activity activity, String placement) {
    }

    public void start(Activity activity, String placement) {
    }
}
