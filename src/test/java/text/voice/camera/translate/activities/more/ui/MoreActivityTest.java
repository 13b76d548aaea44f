/*
 * Checks that tapping the terms row on the more screen starts the terms activity. It then builds
 * that activity from the exact intent it was sent and reads the address its web view last loaded.
 */
package text.voice.camera.translate.activities.more.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import itranslateall.translation.freetranslator.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void theTermsRowOpensTheTermsPage() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.tvTermsOfUse).performClick();
        Intent opened = shadowOf(more).getNextStartedActivity();
        assertEquals(TOUActivity.class.getName(), opened.getComponent().getClassName());

        // Building from the captured intent keeps every extra the more screen put on it, so the
        // page checked is the one the real hand-over would load.
        TOUActivity terms = Robolectric.buildActivity(TOUActivity.class, opened).setup().get();
        WebView page = terms.findViewById(R.id.webView);
        assertEquals("https://docs.example/index.php/privacy-policy/", shadowOf(page).getLastLoadedUrl());
    }
}
