package text.voice.camera.translate.activities.saved.ui;

import static app.core.StoreFixtures.conversation;
import static app.core.StoreFixtures.entry;
import static app.core.StoreFixtures.idle;
import static app.core.StoreFixtures.row;
import static app.core.StoreFixtures.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.Folder;
import app.core.TranslationDatabase;
import app.core.TranslationEntry;
import app.core.TranslationItem2;
import text.voice.camera.translate.activities.history.ui.HistoryTranslateActivity;

@RunWith(RobolectricTestRunner.class)
public class SavedScreensTest {

    @Test
    public void savedItemsOpenTheirScreenAndEditDeletesTheSelectedOnes() throws Exception {
        TranslationEntry saved = store().addItem(entry("water", "eau"));
        Thread.sleep(2);
        store().addItem(conversation(entry("where", "où"), entry("here", "ici")));
        idle();

        SavedActivity activity = Robolectric.buildActivity(SavedActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        row(list, 1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryTranslateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(saved.getId(), opened.getStringExtra("HSTranslate"));

        SavedItemEditActivity edit = Robolectric.buildActivity(SavedItemEditActivity.class).setup().get();
        RecyclerView rows = edit.findViewById(R.id.rvHistory);
        // A conversation's row shows its first exchange: what was said and its translation.
        assertEquals("où", ((TextView) row(rows, 0).findViewById(R.id.translate_text)).getText().toString());
        row(rows, 0).performClick();
        edit.findViewById(R.id.ripDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        List<TranslationItem2> left = store().getFavorites();
        assertEquals(1, left.size());
        assertEquals("TRANSLATION", left.get(0).getType());
    }

    @Test
    public void addToCreatesAFolderAndFilesTheItemsInIt() {
        TranslationEntry saved = store().addItem(entry("bread", "pain"));
        ArrayList<String> ids = new ArrayList<>(List.of(saved.getId()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddToActivity.class).putStringArrayListExtra("FILE_LIST", ids);
        AddToActivity activity = Robolectric.buildActivity(AddToActivity.class, intent).setup().get();
        RecyclerView folders = activity.findViewById(R.id.list);
        assertEquals(0, folders.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.edtFolderName)).setText("Food");
        activity.findViewById(R.id.btnCreate).performClick();
        View folderRow = row(folders, 0);
        assertEquals("Food", ((TextView) folderRow.findViewById(R.id.tvFolderName)).getText().toString());

        folderRow.performClick();
        assertTrue(activity.isFinishing());
        Folder food = store().getFolders().get(0);
        List<TranslationItem2> filed = store().loadItems(food);
        assertEquals(1, filed.size());
        assertEquals("pain", ((TranslationEntry) filed.get(0)).getTarget().getText());
    }

    @Test
    public void aSavedItemOutlivesTheApp() {
        TranslationEntry first = store().addItem(entry("milk", "lait"));

        TranslationDatabase reopened = new TranslationDatabase();
        assertTrue(reopened.open(RuntimeEnvironment.getApplication()));
        assertTrue(reopened.containsItem(entry("milk", "lait")));
        assertEquals(1, reopened.getFavorites().size());
        assertEquals(first.getId(), reopened.getFavorites().get(0).getId());
    }
}
