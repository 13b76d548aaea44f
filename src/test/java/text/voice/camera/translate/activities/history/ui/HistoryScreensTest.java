/*
 * Exercises the history list, its detail screens and its edit mode against entries placed in the
 * store by StoreFixtures. Rows appear newest first. Tapping a row starts a detail activity, and
 * the test captures that intent from the shadow and builds the activity with it. Store writes such
 * as starring, adding or deleting are followed by idle() so their queued work has finished before
 * the store is read back. A plain entry opens HistoryTranslateActivity, and a conversation opens
 * HistoryConversationActivity.
 */
package text.voice.camera.translate.activities.history.ui;

import static app.core.StoreFixtures.entry;
import static app.core.StoreFixtures.history;
import static app.core.StoreFixtures.idle;
import static app.core.StoreFixtures.row;
import static app.core.StoreFixtures.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.messages.MessagesList;

import itranslateall.translation.freetranslator.com.R;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.StoreFixtures;
import app.core.TextItem;
import app.core.TranslationEntry;
import app.core.DatabaseItem;
import text.voice.camera.translate.activities.conversation.support.IncomingMessageVH;
import text.voice.camera.translate.activities.conversation.support.OutcomingMessageVH;

@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {

    /**
     * Reads the text of a TextView found by id inside one list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyShowsNewestFirstAndARowOpensItsTranslation() throws Exception {
        TranslationEntry older = entry("good morning", "bonjour");
        TranslationEntry newer = entry("thank you", "merci");
        // Stored oldest to newest, so the list is expected to show "thank you" at row 0 and "good
        // morning" at row 1.
        history(older, newer);

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvHistory);
        View first = row(list, 0);
        assertEquals("thank you", text(first, R.id.text_to_translate));
        assertEquals("merci", text(first, R.id.translate_text));
        assertEquals("good morning", text(row(list, 1), R.id.text_to_translate));

        first.performClick();
        // The click only records an intent in the shadow; the detail screen is built from that
        // intent so it gets the same extras.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryTranslateActivity.class.getName(), opened.getComponent().getClassName());

        HistoryTranslateActivity detail = Robolectric.buildActivity(HistoryTranslateActivity.class, opened).setup().get();
        assertEquals("thank you", ((TextView) detail.findViewById(R.id.etOrigin)).getText().toString());
        assertEquals("merci", ((TextView) detail.findViewById(R.id.etDestination)).getText().toString());
        // The target language is shown as its code in upper case, "fr" becoming "FR".
        assertEquals("FR", ((TextView) detail.findViewById(R.id.tvDestination)).getText().toString());
    }

    @Test
    public void theStarSavesAndUnsavesARow() throws Exception {
        TranslationEntry entry = entry("cat", "chat");
        history(entry);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvHistory);

        // The star on a row saves the entry to favorites and shows the save banner; idle() lets
        // the store write finish before containsItem is checked.
        row(list, 0).findViewById(R.id.ic_Checked).performClick();
        idle();
        assertTrue(store().containsItem(entry));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.saveView).getVisibility());

        // A second tap on the same star removes the entry again.
        row(list, 0).findViewById(R.id.ic_Checked).performClick();
        idle();
        assertFalse(store().containsItem(entry));
    }

    @Test
    public void aDetailScreenOpenedWithoutAnItemShowsNothingAndItsButtonsDoNothing() {
        // Built with no intent extras, the detail screen has no entry: the origin field stays
        // empty, and the speak and save buttons must neither fail nor write a favorite.
        HistoryTranslateActivity detail = Robolectric.buildActivity(HistoryTranslateActivity.class).setup().get();
        assertEquals("", ((TextView) detail.findViewById(R.id.etOrigin)).getText().toString());
        detail.findViewById(R.id.ivOrigin).performClick();
        detail.findViewById(R.id.itemSave).performClick();
        idle();
        assertTrue(store().getFavorites().isEmpty());
    }

    @Test
    public void aConversationOpensAsAChatWithItsTranslations() throws Exception {
        TranslationEntry reply = new TranslationEntry(new TextItem("fr", "oui", new Date()), new TextItem("en", "yes", new Date()));
        // The conversation is added straight to the store with one English-to-French entry and one
        // French-to-English reply.
        store().addHistory(List.of(StoreFixtures.conversation(entry("hello", "salut"), reply)));
        idle();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Row 0 is the conversation; a conversation row starts the chat screen instead of the
        // plain detail screen.
        row(history.findViewById(R.id.rvHistory), 0).performClick();
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(HistoryConversationActivity.class.getName(), opened.getComponent().getClassName());

        HistoryConversationActivity chat = Robolectric.buildActivity(HistoryConversationActivity.class, opened).setup().get();
        MessagesList messages = chat.findViewById(R.id.messagesList);
        // Two bubbles under one day header, the last said at the bottom.
        assertEquals(3, messages.getAdapter().getItemCount());
        // Position 0 holds the newest bubble, the French reply.
        View last = row(messages, 0);
        assertEquals("oui", text(last, R.id.messageText));
        assertEquals("yes", text(last, R.id.messageTranslation));
        // What was said in the conversation's first language is the user's own, the rest the other side's.
        assertTrue(messages.findViewHolderForAdapterPosition(0) instanceof IncomingMessageVH);
        assertTrue(messages.findViewHolderForAdapterPosition(1) instanceof OutcomingMessageVH);
    }

    @Test
    public void editDeletesTheSelectedRows() throws Exception {
        history(entry("one", "un"), entry("two", "deux"), entry("three", "trois"));
        HistoryEditActivity activity = Robolectric.buildActivity(HistoryEditActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvHistory);

        // In edit mode a tap selects a row instead of opening it; with newest first, rows 0 and 2
        // are "three" and "one".
        row(list, 0).performClick();
        row(list, 2).performClick();
        // Any selection shows the edit toolbar that holds the delete action.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnToolbar).getVisibility());
        activity.findViewById(R.id.ripDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // With "three" and "one" gone, the only row left is "two".
        List<DatabaseItem> left = store().getHistory();
        assertEquals(1, left.size());
        assertEquals("two", ((TranslationEntry) left.get(0)).getSource().getText());
    }
}
