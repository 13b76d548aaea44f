/*
 * Tests the launch path. The splash screen sends a first run to the intro and a later run to the
 * main screen, with the first-run state kept in the FirstTimeLaunch preference. With the backend
 * stopped, the splash shows a retry dialog, and its positive button reaches the main screen once
 * the backend is back.
 */
package text.voice.camera.translate.activities.splash.ui;

import static app.core.BackendFixtures.await;
import static app.core.BackendFixtures.startBackend;
import static app.core.BackendFixtures.stopBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.lang.reflect.Field;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.firebase.util.PrefsUtils;

import itranslateall.translation.freetranslator.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.EngineStore;
import text.voice.camera.translate.activities.intro.ui.IntroActivity;
import text.voice.camera.translate.activities.main.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Pops the next started activity and returns its class name, or null when nothing was started.
     */
    private static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aFirstRunShowsTheIntroWhoseStartLeadsToTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(IntroActivity.class.getName(), started(splash));

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pages = intro.findViewById(R.id.vpIntro);
        // The intro has three pages, and the start button is visible on the last one, index 2.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        View start = intro.findViewById(R.id.btnStart);
        assertEquals(View.VISIBLE, start.getVisibility());
        // The click waits until the engines report ready and the start icon is shown.
        await(() -> EngineStore.INSTANCE.isReady() && intro.findViewById(R.id.ivStart).getVisibility() == View.VISIBLE);
        start.performClick();
        assertEquals(MainActivity.class.getName(), started(intro));
        // Starting from the intro clears the first-run flag (read here with a default of true), so
        // the next splash skips the intro.
        assertFalse(PrefsUtils.getBoolean("FirstTimeLaunch", true));

        // A later run loads the engines and goes straight to the main screen.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek rather than pop, so started() can still take the same intent afterwards.
        await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started(again));
    }

    @Test
    public void withTheBackendDownTheRetryDialogShowsAndTryAgainReachesTheMainScreen() throws Exception {
        PrefsUtils.putBoolean("FirstTimeLaunch", false);
        // The engines are one per process; this run starts as a new process would.
        Field current = EngineStore.class.getDeclaredField("current");
        current.setAccessible(true);
        // Setting the private field current to null through reflection drops the loaded engines,
        // so the splash has to fetch them from the stopped backend.
        current.set(EngineStore.INSTANCE, null);
        stopBackend();
        SplashActivity splash;
        try {
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
            // While the backend is down, the splash starts nothing and only shows the dialog.
            assertNull(shadowOf(splash).peekNextStartedActivity());
        } finally {
            // The finally block restarts the backend even when an assertion fails, so the retry
            // and later tests find it running.
            startBackend();
        }
        MaterialDialog retry = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(retry, WhichButton.POSITIVE).performClick();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started(splash));
    }
}
