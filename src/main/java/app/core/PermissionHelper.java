/*
 * Runs permission requests that report back through callbacks. requestPermissions either calls the
 * callback at once or stores a pending request and asks the system. onRequestPermissionsResult,
 * which the activity must forward, finds the stored request by its code, calls its callback and
 * drops it. The pending list is static and is shared by every activity.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;

public class PermissionHelper {

    /**
     * A request stays in this list until its result is forwarded here, and that is the only place
     * it is removed.
     */
    private static ArrayList<PermissionRequest> pendingRequests = new ArrayList<>();

    /**
     * 请求权限
     */
    public static void requestPermissions(
            Activity activity,
            String[] permissions,
            PermissionCallback callback) {
        // A null callback means nothing is checked or requested.
        if (callback == null) {
            return;
        }

        if (hasPermissions(activity, permissions)) {
            callback.onGranted();
        } else {
            PermissionRequest requestResult = new PermissionRequest(new ArrayList<String>(Arrays.asList(permissions)), callback);
            pendingRequests.add(requestResult);
            androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestResult.getRequestCode());
        }
    }

    /**
     * 请求权限结果
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequest temp = new PermissionRequest(requestCode);
        // The lookup uses equals against a request built from the code alone, so an unknown code
        // is ignored.
        if (!pendingRequests.contains(temp)) {
            //no pending request
            return;
        }
        PermissionRequest requestResult = pendingRequests.get(pendingRequests.indexOf(temp));
        // An empty result array counts as granted, because the loop finds nothing to reject.
        boolean granted = allGranted(grantResults);
        PermissionCallback callback = requestResult.getCallback();
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
        pendingRequests.remove(temp);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String e : permissions) {
            int permission = androidx.core.content.ContextCompat.checkSelfPermission(context, e);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean allGranted(int[] grantResults) {
        for (int e : grantResults) {
            if (e != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

}
