/*
 * Tests the engine picker sheet. Choosing an engine by its listed name makes it current and moves
 * the second language over to that engine with the same code. The choice sends one local
 * NOTIFY_ENGINE_CHANGED broadcast and shows a notice dialog. Checking "Don't show again" on that
 * notice stops it appearing for later changes.
 */
package text.voice.camera.translate.activities.translateengine;

import static app.core.BackendFixtures.loadEngines;
import static app.core.StoreFixtures.idle;
import static app.core.StoreFixtures.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import itranslateall.translation.freetranslator.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.EngineStore;
import app.core.LanguageManager;
import text.voice.camera.translate.common.BaseActivity2;

@RunWith(RobolectricTestRunner.class)
public class TranslateEngineSheetTest {

    /**
     * Shows a fresh sheet, clicks the row whose name label equals engine and lets the change
     * settle; the test fails when no row has that name.
     */
    private static void choose(FragmentActivity activity, String engine) {
        TranslateEngineSheet.newInstance().show(activity.getSupportFragmentManager(), "engines");
        idle();
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("engines").requireView().findViewById(R.id.recycleView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((TextView) row(list, i).findViewById(R.id.tvEngineName)).getText().toString().equals(engine)) {
                row(list, i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(engine + " is not listed");
    }

    /**
     * Depth-first search for the first CheckBox under a view, which reaches the notice's opt-out
     * box without knowing its id.
     */
    private static CheckBox checkBox(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckBox found = checkBox(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void choosingAnEngineCarriesThePairOverAndNoticesItOnceAsked() throws Exception {
        loadEngines();
        FragmentActivity activity = Robolectric.setupActivity(BaseActivity2.class);
        // A one-element array lets the anonymous receiver count broadcasts, since captured locals
        // must be effectively final.
        int[] changes = new int[1];
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes[0]++;
            }
        }, new IntentFilter("NOTIFY_ENGINE_CHANGED"));
        assertEquals("fr", LanguageManager.INSTANCE.getLanguage2().getLangCode());

        choose(activity, "Bing");

        assertEquals("bing", EngineStore.INSTANCE.getCurrent().getCode());
        assertEquals("bing", LanguageManager.INSTANCE.getLanguage2().getEngineName());
        // The second language keeps its code "fr" and only changes engine, to bing.
        assertEquals("fr", LanguageManager.INSTANCE.getLanguage2().getLangCode());
        // One choice sends exactly one engine-changed broadcast.
        assertEquals(1, changes[0]);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // "Don't show again", then OK: the next change shows no notice.
        checkBox(notice.getWindow().getDecorView()).setChecked(true);
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        choose(activity, "DeepL");
        assertEquals("deepl", LanguageManager.INSTANCE.getEngine().getCode());
        // All shown dialogs are counted: only the first notice is an AlertDialog, so after opting
        // out the second change showed none.
        long notices = ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof AlertDialog).count();
        assertEquals(1, notices);
    }
}
