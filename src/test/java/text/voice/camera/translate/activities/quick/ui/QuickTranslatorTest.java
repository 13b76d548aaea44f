/*
 * Exercises the quick translator. The main screen's row leads to either the permission screen or
 * the settings screen, depending on the overlay setting. The foreground service adds a floating
 * bubble through the window manager, and a tap on the bubble opens an activity that translates the
 * clipboard. The settings switch sends a stop action, and stopping removes the bubble. Service
 * starts are read back by action from the application's started-service queue, and bubbles are
 * found among the views the shadow window manager holds.
 */
package text.voice.camera.translate.activities.quick.ui;

import static app.core.BackendFixtures.await;
import static app.core.BackendFixtures.loadEngines;
import static app.core.StoreFixtures.idle;
import static app.core.StoreFixtures.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import itranslateall.translation.freetranslator.com.R;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.core.LanguageManager;
import app.core.TextItem;
import app.core.TranslationEntry;
import text.voice.camera.translate.activities.main.ui.MainActivity;
import text.voice.camera.translate.activities.quick.bubble.FloatingView;

@RunWith(RobolectricTestRunner.class)
public class QuickTranslatorTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a fresh main screen, clicks its quick-translator row and returns the intent that
     * click started; the activity it names depends on the overlay setting in force.
     */
    private static Intent quickRowOfTheMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.itemQuickTranslator).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Keeps only FloatingView instances, so other windows the app adds do not count as bubbles.
     */
    private static List<View> bubbles() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews()
                .stream().filter(view -> view instanceof FloatingView).collect(Collectors.toList());
    }

    /**
     * Pops intents from the started-service queue until one carries the given action. Every intent
     * skipped along the way is consumed, and an empty queue fails the test with the missing
     * action's name.
     */
    private static Intent startedService(String action) {
        for (Intent started; (started = shadowOf(app()).getNextStartedService()) != null; ) {
            if (action.equals(started.getAction())) {
                return started;
            }
        }
        throw new AssertionError(action + " was not sent");
    }

    @Test
    public void withoutTheOverlayPermissionTheRowAsksForItAndTheGrantStartsTheService() throws Exception {
        loadEngines();
        ShadowSettings.setCanDrawOverlays(false);
        // Started without the permission, the service still goes to the foreground once, then stops.
        QuickTranslatorService refused = Robolectric.buildService(QuickTranslatorService.class,
                new Intent(app(), QuickTranslatorService.class).setAction("ACTION_START")).create().startCommand(0, 1).get();
        assertEquals(9900, shadowOf(refused).getLastForegroundNotificationId());
        // isStoppedBySelf shows that the service ended itself after its foreground call instead of
        // staying up without the permission.
        assertTrue(shadowOf(refused).isStoppedBySelf());
        Intent asked = quickRowOfTheMainScreen();
        assertEquals(QuickTranslatorPermission.class.getName(), asked.getComponent().getClassName());

        QuickTranslatorPermission permission = Robolectric.buildActivity(QuickTranslatorPermission.class, asked).setup().get();
        permission.findViewById(R.id.tvTurnOn).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(permission).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // The settings screen returns result code 0 and no data, yet the flow goes on, so the
        // permission screen bases its decision on the overlay setting, which is now true.
        shadowOf(permission).receiveResult(settings.intent, 0, null);
        assertEquals(QuickTranslatorSettingActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        startedService("ACTION_START");
        // Granting the permission opens the settings screen, starts the service and closes the
        // permission screen.
        assertTrue(permission.isFinishing());
    }

    @Test
    public void theServiceShowsTheBubbleWhoseTapTranslatesTheClipboardUntilTheSwitchStopsIt() throws Exception {
        loadEngines();
        // Fixing the pair to English and French makes the clipboard translation and the later swap
        // predictable.
        LanguageManager.INSTANCE.setLanguage1(TextItem.findLanguage("en"));
        LanguageManager.INSTANCE.setLanguage2(TextItem.findLanguage("fr"));
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(QuickTranslatorSettingActivity.class.getName(), quickRowOfTheMainScreen().getComponent().getClassName());

        ServiceController<QuickTranslatorService> service = Robolectric.buildService(QuickTranslatorService.class,
                new Intent(app(), QuickTranslatorService.class).setAction("ACTION_START")).create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The foreground notification carries the instant-translate text and two actions, Close
        // first and Settings second.
        assertEquals(app().getString(R.string.instanly_translate_text_in),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Close", notification.actions[0].title.toString());
        assertEquals("Settings", notification.actions[1].title.toString());
        assertEquals(1, bubbles().size());

        View bubble = bubbles().get(0);
        // A down and an up at the same point and the same moment make a tap, which opens the
        // translator activity.
        long now = SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(QuickTranslatorActivity.class.getName(), opened.getComponent().getClassName());

        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("copied", "good evening"));
        // The clip is set before this activity is built, because the activity reads the clipboard
        // on its own once it starts.
        QuickTranslatorActivity quick = Robolectric.buildActivity(QuickTranslatorActivity.class, opened).setup().get();
        TextView target = quick.findViewById(R.id.etTarget);
        // Advancing the main looper by 50 ms lets delayed main-thread work run; await then covers
        // the asynchronous translation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        await(() -> target.length() > 0);
        assertEquals("bon soir", target.getText().toString());
        // The translation is also written to history, and index 0 holds this entry with the copied
        // text as its source.
        TranslationEntry kept = (TranslationEntry) store().getHistory().get(0);
        assertEquals("good evening", kept.getSource().getText());

        // The swap puts French first, both in the source label and in the shared LanguageManager.
        quick.findViewById(R.id.ivSwitchLang).performClick();
        idle();
        assertEquals("French", ((TextView) quick.findViewById(R.id.tvSource)).getText().toString());
        assertEquals("fr", LanguageManager.INSTANCE.getLanguage1().getLangCode());

        // A drag lets the bubble spring to the side, and the switch stops the service mid-way.
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The up event lands 90 pixels to the right of the down event (100 minus 10), so this
        // gesture is a drag rather than a tap.
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 10, 0));
        QuickTranslatorSettingActivity settings = Robolectric.buildActivity(QuickTranslatorSettingActivity.class).setup().get();
        View enabled = settings.findViewById(R.id.swEnable);
        // The switch reads as checked while the service is running.
        assertTrue(((android.widget.Checkable) enabled).isChecked());
        enabled.performClick();
        // Clicking the switch only queues an ACTION_STOP start; the test delivers it to the
        // running service by hand, as start id 2 after the first start's id 1.
        service.withIntent(startedService("ACTION_STOP")).startCommand(0, 2);
        // 600 ms of main-looper time lets the delayed removal run before the window manager is
        // checked for bubbles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(bubbles().isEmpty());

        // A stop that starts the service afresh also goes to the foreground before it stops.
        QuickTranslatorService stopped = Robolectric.buildService(QuickTranslatorService.class,
                new Intent(app(), QuickTranslatorService.class).setAction("ACTION_STOP")).create().startCommand(0, 1).get();
        // A service started fresh with ACTION_STOP shows the same foreground notification id as
        // the refused start above and then stops itself.
        assertEquals(9900, shadowOf(stopped).getLastForegroundNotificationId());
        assertTrue(shadowOf(stopped).isStoppedBySelf());
    }
}
