/*
 * Guides the user to grant the permission to draw over other apps, which quick translation needs.
 * The turn-on button stores the enabled preference and closes if the permission is already held;
 * otherwise it opens the system overlay settings for this package, and on API 26 and later it
 * first starts watching the SYSTEM_ALERT_WINDOW app op. When settings returns, onActivityResult
 * checks the permission, falling back on the watched flag, and if it is granted opens
 * QuickTranslatorSettingActivity, starts QuickTranslatorService and stores the enabled preference
 * before finishing.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.util.PrefsUtils;

import itranslateall.translation.freetranslator.com.R;

import androidx.core.content.ContextCompat;
import app.core.ItemClickCallback;

import text.voice.camera.translate.common.BaseActivity2;

public class QuickTranslatorPermission extends BaseActivity2 {
    /**
     * Matched in onActivityResult; a result with any other request code leaves this screen open.
     */
    private static int overlayRequestCode = 2016;

    private TextView turnOnView;
    private ImageView backView;
    private TextView messageView;

    /**
     * Seeded from canDrawOverlays when watching starts and flipped on each matching app-op change.
     * For example, a false start with one change gives true, and two changes give false.
     */
    private boolean overlayGranted;
    private AppOpsManager.OnOpChangedListener opChangedListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_translator_permission);

        backView = findViewById(R.id.ivBack);
        messageView = findViewById(R.id.tvMessage);
        turnOnView = findViewById(R.id.tvTurnOn);


        backView.setOnClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(View v) {
                onBackPressed();
            }
        });
        // FROM_HTML_MODE_COMPACT needs API 24; older versions use the one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            messageView.setText(Html.fromHtml(getString(R.string.turn_on_system_alert_permission), Html.FROM_HTML_MODE_COMPACT));
        } else {
            messageView.setText(Html.fromHtml(getString(R.string.turn_on_system_alert_permission)));
        }

        turnOnView.setOnClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(View v) {
                onTurnOnClick();
            }
        });
    }

    /**
     * If the permission is already held, this only stores the preference and finishes, without
     * starting the service.
     */
    private void onTurnOnClick() {
        if (!hasOverlayPermission()) {
            requestOverlayPermission();
        } else {
            PrefsUtils.putBoolean("PREFS_ENABLE_QUICK_TRANSLATION", true);
            finish();
        }
    }

    private void requestOverlayPermission() {
        // Watching starts before the settings screen opens, so changes made there are seen while
        // this activity is paused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            overlayGranted = Settings.canDrawOverlays(getApplicationContext());
            // Tracks overlay permission changes made in the system settings screen
            opChangedListener = new AppOpsManager.OnOpChangedListener() {
                @Override
                public void onOpChanged(String op, String packageName) {
                    // With a null package, startWatchingMode reports this op for all packages, so
                    // the callback keeps only changes for this package and the overlay op.
                    if (getPackageName().equals(packageName) &&
                            AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW.equals(op)) {
                        overlayGranted = !overlayGranted;
                    }
                }
            };
            appOpsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, null, opChangedListener);
        }

        Intent intent = new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, overlayRequestCode);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Opens the settings screen, then starts QuickTranslatorService with ACTION_START, using
     * startForegroundService on API 26 and later as those versions require, and finally stores the
     * enabled flag.
     */
    private void startQuickService() {

        Intent settingIntent = new Intent(getApplicationContext(), QuickTranslatorSettingActivity.class);
        startActivity(settingIntent);

        // Start quick service
        Intent startIntent = new Intent(getApplicationContext(), QuickTranslatorService.class);
        startIntent.setAction("ACTION_START");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(startIntent);
        } else {
            startService(startIntent);
        }
        PrefsUtils.putBoolean("PREFS_ENABLE_QUICK_TRANSLATION", true);
    }

    /**
     * Below API 23 this permission is granted at install, so it always counts as held.
     */
    public boolean hasOverlayPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.canDrawOverlays(getApplicationContext());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final boolean permitted;

        if(requestCode == overlayRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permitted = Settings.canDrawOverlays(getApplicationContext());

                // When canDrawOverlays still reports false on API 26 and later, the watched flag
                // decides. Watching stops either way.
                if (!permitted) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (overlayGranted) {
                            startQuickService();
                        }
                    }
                } else {
                    startQuickService();
                }
                if (opChangedListener != null) {
                    ((AppOpsManager) getSystemService(APP_OPS_SERVICE))
                            .stopWatchingMode(opChangedListener);
                    opChangedListener = null;
                }
            } else {
                // Below API 23 the result comes from checkSelfPermission instead.
                permitted = ContextCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW) ==
                        PackageManager.PERMISSION_GRANTED;
                if (permitted) {
                    startQuickService();
                }
            }

            // The screen closes after any overlay result, whether or not the permission was
            // granted.
            finish();
        }
    }
}
