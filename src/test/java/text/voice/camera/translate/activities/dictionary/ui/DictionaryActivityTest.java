/*
 * Checks the dictionary screen against lookups made through the real translation task for English
 * to French. Each lookup stores its result in the shared DictionaryHolder before any
 * DictionaryActivity is built, and the activities are started without extras. A word with an entry
 * must produce a header, three tabs and seven concise cards. A word without one must produce no
 * cards and a single tab. The second test checks that a later screen can still read the same held
 * result, and that a web-definition group list holding only null binds nothing.
 */
package text.voice.camera.translate.activities.dictionary.ui;

import static app.core.BackendFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import itranslateall.translation.freetranslator.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.DictionaryHolder;
import app.core.TranslateResult;
import app.core.TranslateTask;
import core.WebDefResult;
import text.voice.camera.translate.activities.dictionary.fragments.concise.PosTranView;
import text.voice.camera.translate.activities.dictionary.fragments.concise.WebDefView;

@RunWith(RobolectricTestRunner.class)
public class DictionaryActivityTest {

    /**
     * Looks the word up and keeps the answer, as the translation screens do.
     */
    private static TranslateResult lookUp(String word) throws InterruptedException {
        // One-element arrays act as writable holders, because the callback lambda can only capture
        // effectively final locals.
        TranslateResult[] answer = new TranslateResult[1];
        boolean[] done = new boolean[1];
        // The callback's error and message are ignored; done is set either way, so a failed lookup
        // returns a null result instead of hanging.
        new TranslateTask().translate(word, "en", "fr", (result, error, message) -> {
            answer[0] = result;
            done[0] = true;
        });
        // Polls until the callback has run, since translate answers asynchronously.
        await(() -> done[0]);
        // Must happen before the activity is built, because the activity reads its word from this
        // holder rather than from its intent.
        DictionaryHolder.getInstance().setResult(answer[0]);
        return answer[0];
    }

    private static String text(DictionaryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aWordWithAnEntryShowsItsHeaderCardsAndTabsAndOneWithoutShowsNone() throws Exception {
        TranslateResult cat = lookUp("cat");
        PosTranView preview = new PosTranView(RuntimeEnvironment.getApplication());
        // bindItems reports whether it had anything to show; for "cat" the concise parts of speech
        // yield two rows in the wrapper.
        assertTrue(preview.bindItems(cat.dictionary.getConcise().getPosTrans()));
        assertEquals(2, preview.getLnWrapper().getChildCount());

        ActivityController<DictionaryActivity> controller = Robolectric.buildActivity(DictionaryActivity.class).setup();
        DictionaryActivity activity = controller.get();
        assertEquals("cat", text(activity, R.id.word));
        // The phonetic line is the region label, two spaces, then the slashed transcription.
        assertEquals("US  /kæt/", text(activity, R.id.text1));
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        ViewGroup cards = activity.findViewById(R.id.conciseWrapper);
        // The entry, sources, summaries, phrases, web definitions, encyclopedia and etymology.
        assertEquals(7, cards.getChildCount());
        // A part of speech with a source in brackets shows both parts.
        assertEquals("n. ", ((TextView) cards.getChildAt(6).findViewById(R.id.tvPos)).getText().toString());
        assertEquals("Old English", ((TextView) cards.getChildAt(6).findViewById(R.id.tvPos2)).getText().toString());
        controller.pause().stop().destroy();

        // "dogs" comes back with no dictionary part, so the next screen built from the holder has
        // no cards and keeps only one tab.
        assertNull(lookUp("dogs").dictionary);
        DictionaryActivity empty = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) empty.findViewById(R.id.conciseWrapper)).getChildCount());
        assertEquals(1, ((TabLayout) empty.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void aSecondScreenOverTheFirstGetsItsOwnPagesAndAnEmptyWebGroupIsLeftOut() throws Exception {
        lookUp("cat");
        // The first screen is left open; building it must not use up the held result, or the
        // second screen would show fewer than seven cards.
        Robolectric.buildActivity(DictionaryActivity.class).setup();
        DictionaryActivity second = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        assertEquals(7, ((ViewGroup) second.findViewById(R.id.conciseWrapper)).getChildCount());

        // Gson yields a groups list whose only element is null; bindSections returns false instead
        // of adding an empty section.
        WebDefResult noGroup = new Gson().fromJson("{\"groups\": [null]}", WebDefResult.class);
        assertFalse(new WebDefView(RuntimeEnvironment.getApplication()).bindSections(noGroup));
    }
}
