/*
 * Static helpers with no shared state for today's date, the installed app's version code and name,
 * and the device's SDK level and name.
 */
package com.google.firebase.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date, app version and device facts for the app's prefs and feedback mails.
 */
public final class Utils {

    private Utils() {
    }

    public static String getToday() {
        // The yyyy-MM-dd pattern makes the strings sort in date order, and Locale.US keeps the
        // digits ASCII whatever the device language is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionName : "";
    }

    public static int getAndroidVersionSDK() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already starts with it: maker "X" and model "X
        // Phone" give "X Phone", while model "Phone 5" gives "X Phone 5". The check is
        // case-sensitive.
        return model.startsWith(manufacturer) ? model : manufacturer + " " + model;
    }
}
