/*
 * Tests the premium paths with no billing available. Subscribing shows a not-supported message and
 * grants nothing. Closing the subscription screen offers a timed sale only once. The sale screen
 * counts down and closes when time runs out. The prompt manager asks on every fifth translation
 * unless the user is subscribed. The sale's start time lives in the timesaleoff preference.
 */
package text.voice.camera.translate.activities.subscription;

import static app.core.StoreFixtures.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.util.PrefsUtils;

import itranslateall.translation.freetranslator.com.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import core.PromptManager;
import text.voice.camera.translate.common.AppApplication;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @Test
    public void withoutBillingSubscribingGrantsNothingAndOfflineStaysClosed() {
        assertFalse(AppApplication.instance.isPremium());
        assertFalse(AppApplication.canUseOffline(AppApplication.instance));

        SubsActivity activity = Robolectric.buildActivity(SubsActivity.class).setup().get();
        // The second plan is chosen and then subscribe is pressed; without billing this ends in
        // the device-not-supported alert.
        activity.findViewById(R.id.rlOptionSelect2).performClick();
        activity.findViewById(R.id.tvButtonSub).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.subs_device_not_support), shadowOf(dialog).getMessage().toString());
        assertFalse(AppApplication.instance.isSubscribed());
        assertFalse(AppApplication.canUseOffline(activity));
    }

    @Test
    public void closingOffersTheSaleOnceAndTheSaleCountsDown() {
        SubsActivity first = Robolectric.buildActivity(SubsActivity.class).setup().get();
        // The first close shows the offer fragment tagged alertsubs; accepting it starts the sale
        // screen and finishes the subscription screen.
        first.findViewById(R.id.imgButtonClose).performClick();
        idle();
        SubsAlertFragment offer = (SubsAlertFragment) first.getSupportFragmentManager().findFragmentByTag("alertsubs");
        offer.getView().findViewById(R.id.tvButtonYes).performClick();
        Intent sale = shadowOf(first).getNextStartedActivity();
        assertEquals(SubsActivitySale.class.getName(), sale.getComponent().getClassName());
        assertTrue(first.isFinishing());

        SubsActivity second = Robolectric.buildActivity(SubsActivity.class).setup().get();
        second.findViewById(R.id.imgButtonClose).performClick();
        idle();
        // A second close shows no offer and just finishes, because the offer has already been
        // shown.
        assertNull(second.getSupportFragmentManager().findFragmentByTag("alertsubs"));
        assertTrue(second.isFinishing());

        // The offer was taken just now, so the sale screen counts down the whole sale from 04:00.
        SubsActivitySale screen = Robolectric.buildActivity(SubsActivitySale.class, sale).setup().get();
        TextView countdown = screen.findViewById(R.id.viewcountdown);
        assertEquals("04:00", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The display is minutes:seconds of time left, so 04:00 minus 61 seconds reads 02:59.
        assertEquals("02:59", countdown.getText().toString());
        assertFalse(screen.isFinishing());
        // 180 more seconds make 241 in all, one past the 240 shown at the start, so the screen
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSaleWhoseTimeHasPassedClosesAtOnce() {
        // The stored start lies TIME_SALE plus 1 ms in the past, so the sale has just ended and
        // the screen finishes during setup.
        PrefsUtils.putLong("timesaleoff", System.currentTimeMillis() - SubsActivitySale.TIME_SALE - 1);
        SubsActivitySale screen = Robolectric.buildActivity(SubsActivitySale.class).setup().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void promptsComeOnEveryFifthTranslationAndNeverToPremium() {
        PromptManager prompts = PromptManager.getInstance();
        // The count starts at zero: four counts keep the answer false, and the fifth makes the
        // translate, camera and conversation prompts all true.
        assertFalse(prompts.shouldPromptOnTranslate());
        for (int i = 0; i < 4; i++) {
            prompts.countTranslation();
            assertFalse(prompts.shouldPromptOnTranslate());
        }
        prompts.countTranslation();
        assertTrue(prompts.shouldPromptOnTranslate());
        assertTrue(prompts.shouldPromptOnCamera());
        assertTrue(prompts.shouldPromptOnConversation());

        // Subscribing turns every prompt off and opens offline use; the finally block resets the
        // flag so later tests see a non-subscriber.
        AppApplication.instance.setSubscribed(true);
        try {
            assertFalse(prompts.shouldPromptOnTranslate());
            assertFalse(prompts.shouldPromptOnCamera());
            assertFalse(prompts.shouldPromptOnConversation());
            assertTrue(AppApplication.canUseOffline(AppApplication.instance));
        } finally {
            AppApplication.instance.setSubscribed(false);
        }
    }
}
