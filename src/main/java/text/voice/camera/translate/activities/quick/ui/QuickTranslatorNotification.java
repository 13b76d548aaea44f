/*
 * Builds the persistent notification for the quick translator service. createNotification first
 * makes sure the notification channel exists on Android O and later, since the builder posts to
 * that channel id. Tapping the notification opens QuickTranslatorActivity; its close action sends
 * ACTION_STOP to the service and its settings action opens QuickTranslatorSettingActivity.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import itranslateall.translation.freetranslator.com.R;

public class QuickTranslatorNotification {

    private Context context;

    public QuickTranslatorNotification(Context context) {
        this.context = context;
    }

    /**
     * Below Android O there are no channels and nothing is done; creating a channel with an
     * existing id does not make a second one, so this runs on every build.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = context.getString(R.string.notification_quick_translator_channel_name);
            String channelDescription = context.getString(R.string.notification_quick_translator_channel_description);

            // The id must match the one given to the builder below.
            NotificationChannel channel = new NotificationChannel("QUICK TRANSLATOR CHANNEL ID", channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDescription);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public Notification createNotification() {
        createNotificationChannel();

        Intent intent = new Intent(context, QuickTranslatorActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent openAppIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent stopServiceIntent = new Intent(context, QuickTranslatorService.class).setAction("ACTION_STOP");
        // Request code 9575 with this ACTION_STOP intent is the same request
        // FloatingBubbleManager's sendStopService builds, so both refer to one PendingIntent.
        PendingIntent stopService = PendingIntent.getService(context, 9575, stopServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent showFloatingViewIntent = PendingIntent.getService(context, 9685,
                new Intent(context, QuickTranslatorService.class).setAction("ACTION_SHOW_FLOATING_VIEW"),
                PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent hideFloatingViewIntent = PendingIntent.getService(context, 9686,
                new Intent(context, QuickTranslatorService.class).setAction("ACTION_HIDE_FLOATING_VIEW"),
                PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent openSettingIntent = PendingIntent.getActivity(context, 9797,
                new Intent(context, QuickTranslatorSettingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "QUICK TRANSLATOR CHANNEL ID");
        builder.setContentIntent(openAppIntent);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(context.getString(R.string.quick_translate));
        builder.setContentText(context.getString(R.string.instanly_translate_text_in));

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(context.getString(R.string.instant_translate_text_in_other_apps));
        builder.setStyle(style);

        // Close stops the service through ACTION_STOP; settings opens the setting screen in a new
        // task.
        builder.addAction(R.drawable.ic_close, context.getString(R.string.close), stopService);
        builder.addAction(R.drawable.ic_setting, context.getString(R.string.settings), openSettingIntent);

        // 0 is NotificationCompat's default priority, which devices before Android O use in place
        // of the channel importance.
        builder.setPriority(0);
        return builder.build();
    }
}
