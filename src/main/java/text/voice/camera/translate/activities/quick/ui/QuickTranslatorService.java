/*
 * Started service that keeps the floating bubble alive and turns intent actions into
 * FloatingBubbleManager calls. Without overlay permission it goes to the foreground briefly and
 * stops itself. With it, ACTION_START records the enabled preference and shows the foreground
 * notification and the bubble, ACTION_STOP clears the preference and tears both down, and the show
 * and hide actions only toggle the bubble. START_STICKY asks the system to restart it after it is
 * killed.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import com.google.firebase.util.PrefsUtils;

public class QuickTranslatorService extends Service {

    private QuickTranslatorNotification notificationBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Before Android M overlay permission is granted at install, so only later versions ask
     * Settings.canDrawOverlays.
     */
    public boolean hasOverlayPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager is initialized only when overlays are allowed, because init adds the remove
        // target window at once.
        if (hasOverlayPermission()) {
            notificationBuilder = new QuickTranslatorNotification(this);
            FloatingBubbleManager.getInstance().init(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!hasOverlayPermission()) {
            // A foreground start must still go to the foreground once before the service stops.
            startForeground(9900, new QuickTranslatorNotification(this).createNotification());
            stopSelf();
            return START_STICKY;
        }
        // A sticky restart can deliver a null intent; the service keeps running with nothing
        // changed.
        if (intent == null || intent.getAction() == null) {
            return START_STICKY;
        }

        switch (intent.getAction()) {
            case "ACTION_START": {
                PrefsUtils.putBoolean("PREFS_ENABLE_QUICK_TRANSLATION", true);
                // 9900 is the notification id shared by every startForeground call here.
                startForeground(9900, notificationBuilder.createNotification());
                FloatingBubbleManager.getInstance().show();
                break;
            }
            case "ACTION_STOP": {
                PrefsUtils.putBoolean("PREFS_ENABLE_QUICK_TRANSLATION", false);
                // The stop may come as a foreground start, which must reach the foreground first.
                startForeground(9900, notificationBuilder.createNotification());
                // true removes the notification as the service leaves the foreground.
                stopForeground(true);
                // destroy also drops the remove target, so a later start needs init again, which
                // this service calls only from onCreate.
                FloatingBubbleManager.getInstance().destroy();
                stopSelf();
                break;
            }
            case "ACTION_SHOW_FLOATING_VIEW": {
                FloatingBubbleManager.getInstance().show();
                break;
            }
            case "ACTION_HIDE_FLOATING_VIEW": {
                FloatingBubbleManager.getInstance().hide();
                break;
            }
            case "ACTION_SETTING": {
                break;
            }
        }

        return START_STICKY;
    }
}
