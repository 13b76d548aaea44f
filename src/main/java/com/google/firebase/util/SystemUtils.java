/*
 * Gives the screen height and the system bars' heights in pixels; the bar heights come from the
 * platform's own dimension resources.
 */
package com.google.firebase.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen and system bar sizes in pixels.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static int dimen(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no such resource, and the height is then 0
        // rather than an exception.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }
}
