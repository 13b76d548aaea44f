package lib;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's screen hooks (ads are not rebuilt here): the calls are accepted and
 * nothing is shown.
 */
public class ScreenHooks {
    public static final ScreenHooks instance = new ScreenHooks();

    public void onBackPressed(Activity activity, String placement) {
    }

    public void onResume(Activity activity, String placement) {
    }
}
