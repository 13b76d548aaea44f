/*
 * Checks that PermissionHelper routes each permission answer, by request code, to the callback of
 * the request that made it, and answers at once when the permission is already held. Robolectric's
 * ShadowActivity records each request, so the tests read the codes from it and feed results back
 * by hand.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import text.voice.camera.translate.common.BaseActivity2;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private static final String[] RECORD = {Manifest.permission.RECORD_AUDIO};

    private final List<String> answers = new ArrayList<>();

    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted() {
            answers.add("granted");
        }

        @Override
        public void onDenied() {
            answers.add("denied");
        }
    };

    @Test
    public void theAnswerToTheRequestReachesItsCallbackOnce() {
        Activity activity = Robolectric.setupActivity(BaseActivity2.class);
        ShadowActivity shadow = shadowOf(activity);

        PermissionHelper.requestPermissions(activity, RECORD, callback);
        int granted = shadow.getLastRequestedPermission().requestCode;
        // Both requests share one callback, so only distinct codes tell them apart: with equal
        // codes the granted result would count as already answered and answers would hold only
        // denied.
        PermissionHelper.requestPermissions(activity, RECORD, callback);
        int denied = shadow.getLastRequestedPermission().requestCode;

        // Answered in reverse order of asking, so the callbacks run in the order results arrive.
        PermissionHelper.onRequestPermissionsResult(denied, RECORD, new int[]{PackageManager.PERMISSION_DENIED});
        PermissionHelper.onRequestPermissionsResult(granted, RECORD, new int[]{PackageManager.PERMISSION_GRANTED});
        // A code answered already, or never asked, is ignored.
        PermissionHelper.onRequestPermissionsResult(granted, RECORD, new int[]{PackageManager.PERMISSION_GRANTED});
        PermissionHelper.onRequestPermissionsResult(-7, RECORD, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(List.of("denied", "granted"), answers);
    }

    @Test
    public void aGrantedPermissionIsAnsweredAtOnceWithoutAsking() {
        Activity activity = Robolectric.setupActivity(BaseActivity2.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        PermissionHelper.requestPermissions(activity, RECORD, callback);

        // Nothing was requested, yet the callback had already been called inside
        // requestPermissions.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(List.of("granted"), answers);
    }
}
