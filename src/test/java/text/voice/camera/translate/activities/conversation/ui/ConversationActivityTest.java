/*
 * Drives the live conversation screen with the English and French pair, feeding one phrase to each
 * side through the speech-recognizer shadow. The test waits on the message adapter's item count
 * rather than sleeping, because translation results arrive asynchronously. After checking bubble
 * text, side and playback, it destroys the activity so the conversation is saved. It then reopens
 * the saved entry in the history chat screen. That screen must rebuild the same rows from the
 * stored elements.
 */
package text.voice.camera.translate.activities.conversation.ui;

import static app.core.BackendFixtures.await;
import static app.core.BackendFixtures.loadEngines;
import static app.core.StoreFixtures.idle;
import static app.core.StoreFixtures.row;
import static app.core.StoreFixtures.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import com.stfalcon.chatkit.messages.MessagesList;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.core.ConversationItem;
import app.core.LanguageManager;
import app.core.SpeechManagerTest;
import app.core.TextItem;
import app.core.DatabaseItem;
import text.voice.camera.translate.activities.conversation.support.IncomingMessageVH;
import text.voice.camera.translate.activities.conversation.support.OutcomingMessageVH;
import text.voice.camera.translate.activities.history.ui.HistoryConversationActivity;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    /**
     * Idles the main looper first so the recognizer that a preceding click started has been
     * created. Then it delivers a single-item result list under RESULTS_RECOGNITION to the most
     * recently created recognizer, as a real recognition pass would.
     */
    private static void hear(String text) {
        idle();
        Bundle results = new Bundle();
        ArrayList<String> heard = new ArrayList<>();
        heard.add(text);
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, heard);
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    /**
     * Reads the text of the view with the given id inside the row bound at an adapter position;
     * the list is newest-first, so position 0 is the last thing said.
     */
    private static String text(MessagesList list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void bothSidesTalkInBubblesAndTheConversationGoesToHistory() throws Exception {
        SpeechManagerTest.newSpeechManager().init(RuntimeEnvironment.getApplication());
        loadEngines();
        LanguageManager.INSTANCE.setLanguage1(TextItem.findLanguage("en"));
        LanguageManager.INSTANCE.setLanguage2(TextItem.findLanguage("fr"));

        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)).setup();
        ConversationActivity activity = controller.get();
        MessagesList messages = activity.findViewById(R.id.messagesList);

        activity.findViewById(R.id.frLeft).performClick();
        hear("good morning");
        // Two items after one phrase: the bubble plus the day header that the history chat test
        // also counts.
        await(() -> messages.getAdapter().getItemCount() == 2);
        activity.findViewById(R.id.frRight).performClick();
        hear("bonjour");
        // A second phrase on the same day adds only its bubble, so the count goes from 2 to 3.
        await(() -> messages.getAdapter().getItemCount() == 3);

        // Position 0 is the latest phrase, which is the French one spoken on the right side; its
        // translation shown under it comes from the loaded test engines.
        assertEquals("bonjour", text(messages, 0, R.id.messageText));
        assertEquals("hello", text(messages, 0, R.id.messageTranslation));
        assertEquals("bon matin", text(messages, 1, R.id.messageTranslation));
        // The French side appears as incoming and the English side, which is the pair's first
        // language, as outgoing.
        assertTrue(messages.findViewHolderForAdapterPosition(0) instanceof IncomingMessageVH);
        assertTrue(messages.findViewHolderForAdapterPosition(1) instanceof OutcomingMessageVH);

        // Tapping a bubble reads its original text aloud, so the text-to-speech shadow's last
        // spoken text is the English source rather than its French translation.
        row(messages, 1).performClick();
        assertEquals("good morning", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // The conversation is only found in history after the activity is torn down and the
        // store's queued work has run; checking before idle() would see nothing.
        controller.pause().stop().destroy();
        idle();
        List<DatabaseItem> history = store().getHistory();
        ConversationItem saved = (ConversationItem) history.get(0);
        // Only the two spoken entries are stored; the day header is a display row rebuilt by the
        // history screen.
        assertEquals(2, saved.getElements().size());

        // The history chat screen finds the conversation by the id passed under "HSConversation"
        // and must lay it out exactly as the live screen did: header plus two bubbles, newest
        // French one at the bottom as incoming.
        HistoryConversationActivity chat = Robolectric.buildActivity(HistoryConversationActivity.class,
                new Intent().putExtra("HSConversation", saved.getId())).setup().get();
        MessagesList shown = chat.findViewById(R.id.messagesList);
        assertEquals(3, shown.getAdapter().getItemCount());
        assertEquals("bonjour", text(shown, 0, R.id.messageText));
        assertTrue(shown.findViewHolderForAdapterPosition(0) instanceof IncomingMessageVH);
        assertEquals("good morning", text(shown, 1, R.id.messageText));
        assertTrue(shown.findViewHolderForAdapterPosition(1) instanceof OutcomingMessageVH);
    }
}
