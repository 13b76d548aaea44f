/*
 * Tests the saved-items screens and the store behind them. The saved list opens an item in the
 * history screen. The edit screen deletes the selected rows after a confirm dialog. The add-to
 * screen creates a folder and files items into it. The store keeps one copy of an item, ignores
 * deletes of absent items and keeps its data when reopened. store, entry, conversation, row and
 * idle come from the shared store fixtures.
 */
package text.voice.camera.translate.activities.saved.ui;

import static app.core.StoreFixtures.conversation;
import static app.core.StoreFixtures.entry;
import static app.core.StoreFixtures.idle;
import static app.core.StoreFixtures.row;
import static app.core.StoreFixtures.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.core.Folder;
import app.core.TranslationDatabase;
import app.core.TranslationEntry;
import app.core.DatabaseItem;
import text.voice.camera.translate.activities.history.ui.HistoryTranslateActivity;

@RunWith(RobolectricTestRunner.class)
public class SavedScreensTest {

    @Test
    public void savedItemsOpenTheirScreenAndEditDeletesTheSelectedOnes() throws Exception {
        TranslationEntry saved = store().addItem(entry("water", "eau"));
        // The 2 ms pause gives the conversation a later time than the single entry; with the newer
        // conversation on top, the single entry sits at row 1.
        Thread.sleep(2);
        store().addItem(conversation(entry("where", "où"), entry("here", "ici")));
        idle();

        SavedActivity activity = Robolectric.buildActivity(SavedActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        row(list, 1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryTranslateActivity.class.getName(), opened.getComponent().getClassName());
        // The history screen receives the item by its id, in the HSTranslate extra.
        assertEquals(saved.getId(), opened.getStringExtra("HSTranslate"));

        SavedItemEditActivity edit = Robolectric.buildActivity(SavedItemEditActivity.class).setup().get();
        RecyclerView rows = edit.findViewById(R.id.rvHistory);
        // A conversation's row shows its first exchange: what was said and its translation.
        assertEquals("où", ((TextView) row(rows, 0).findViewById(R.id.translate_text)).getText().toString());
        // Tapping a row in the edit screen selects it. Delete then asks for confirmation, and only
        // the positive button removes what is selected.
        row(rows, 0).performClick();
        edit.findViewById(R.id.ripDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        List<DatabaseItem> left = store().getFavorites();
        // Only the single translation is left, and its type is "TRANSLATION".
        assertEquals(1, left.size());
        assertEquals("TRANSLATION", left.get(0).getType());
    }

    @Test
    public void addToCreatesAFolderAndFilesTheItemsInIt() {
        TranslationEntry saved = store().addItem(entry("bread", "pain"));
        ArrayList<String> ids = new ArrayList<>(List.of(saved.getId()));
        // FILE_LIST carries the ids of the items to be filed into whichever folder is picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddToActivity.class).putStringArrayListExtra("FILE_LIST", ids);
        AddToActivity activity = Robolectric.buildActivity(AddToActivity.class, intent).setup().get();
        RecyclerView folders = activity.findViewById(R.id.list);
        // The folder list starts empty because no folder exists yet.
        assertEquals(0, folders.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.edtFolderName)).setText("Food");
        activity.findViewById(R.id.btnCreate).performClick();
        // Create adds the new folder to the list at once, at row 0.
        View folderRow = row(folders, 0);
        assertEquals("Food", ((TextView) folderRow.findViewById(R.id.tvFolderName)).getText().toString());

        // Picking the folder files every id from FILE_LIST into it and closes the screen.
        folderRow.performClick();
        assertTrue(activity.isFinishing());
        Folder food = store().getFolders().get(0);
        List<DatabaseItem> filed = store().loadItems(food);
        assertEquals(1, filed.size());
        assertEquals("pain", ((TranslationEntry) filed.get(0)).getTarget().getText());
    }

    @Test
    public void addToAsksAgainForAnImageAfterADenialAndAPickWithNoPathChangesNothing() {
        // The rationale flag puts the screen in the state after an earlier denial, and it still
        // asks for the permission again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddToActivity.class).putStringArrayListExtra("FILE_LIST", new ArrayList<>());
        AddToActivity activity = Robolectric.buildActivity(AddToActivity.class, intent).setup().get();
        // The create-folder card asks for storage read permission before it opens the image
        // picker.
        activity.findViewById(R.id.cardCreateFolder).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        // The grant goes straight to the callback, which then starts the ACTION_PICK picker.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // No file path is found for this media Uri here, so the folder is saved with an empty
        // image value.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ((EditText) activity.findViewById(R.id.edtFolderName)).setText("Trips");
        activity.findViewById(R.id.btnCreate).performClick();
        assertEquals("", store().getFolders().get(0).getData().get("image"));
    }

    @Test
    public void theStoreKeepsOneCopyOfAnItemAndDeletingAnAbsentOneDoesNothing() {
        // Adding an equal entry to history twice leaves a single row.
        store().addHistory(List.of(entry("tea", "thé")));
        store().addHistory(List.of(entry("tea", "thé")));
        assertEquals(1, store().getHistory().size());

        // Deleting an item that was never added does nothing. After an add, a new but equal entry
        // is enough to delete it, so matching goes by content.
        store().deleteItem(entry("coffee", "café"));
        store().addItem(entry("coffee", "café"));
        store().deleteItem(entry("coffee", "café"));
        assertTrue(store().getFavorites().isEmpty());
    }

    @Test
    public void aSavedItemOutlivesTheApp() {
        TranslationEntry first = store().addItem(entry("milk", "lait"));

        // A second database opened on the same application reads back the saved item by content
        // and with the same id.
        TranslationDatabase reopened = new TranslationDatabase();
        assertTrue(reopened.open(RuntimeEnvironment.getApplication()));
        assertTrue(reopened.containsItem(entry("milk", "lait")));
        assertEquals(1, reopened.getFavorites().size());
        assertEquals(first.getId(), reopened.getFavorites().get(0).getId());
    }
}
