package app.core;

import static app.core.BackendFixtures.loadEngines;
import static app.core.StoreFixtures.idle;
import static app.core.StoreFixtures.row;
import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import text.voice.camera.translate.common.BaseActivity2;

@RunWith(RobolectricTestRunner.class)
public class LanguagePickerDialogTest {

    private final List<Intent> sent = new ArrayList<>();

    /**
     * The side number picks which language the dialog sets; side 1 sets the second language, as
     * the first test shows.
     */
    private RecyclerView open(FragmentActivity activity, int side) {
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("LANGUAGE_BROADCAST"));
        LanguagePickerDialog.newInstance(side).show(activity.getSupportFragmentManager(), "fragment");
        // Showing the dialog commits a fragment transaction, so the looper is idled before
        // findFragmentByTag can find it.
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("fragment").requireView().findViewById(R.id.rvLanguages);
    }

    /**
     * The last row naming the language, so the full list wins over the recent ones.
     */
    private static void click(RecyclerView list, String name) {
        for (int i = list.getAdapter().getItemCount() - 1; i >= 0; i--) {
            TextView label = row(list, i).findViewById(R.id.langName);
            // Rows without a langName view, such as headers, are passed over by the null check.
            if (label != null && label.getText().toString().equals(name)) {
                row(list, i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void aPickSetsTheSideAndComesFirstAmongTheRecentOnes() throws Exception {
        loadEngines();
        FragmentActivity activity = Robolectric.setupActivity(BaseActivity2.class);
        RecyclerView list = open(activity, 1);
        assertEquals("RECENTLY USED", text(list, 0, R.id.headerName));
        // Headers at 0 and 3 mean two recent rows sit at 1 and 2 before the full list begins.
        assertEquals("ALL LANGUAGES", text(list, 3, R.id.headerName));

        click(list, "Italian");

        // Side 1 is the second language; the pick also goes to the front of the recent list and is
        // broadcast with EXTRA 1.
        assertEquals("it", LanguageManager.INSTANCE.getLanguage2().getLangCode());
        assertEquals("it", LanguageManager.INSTANCE.getRecentLanguages(1).get(0).getLangCode());
        assertEquals(1, sent.get(0).getIntExtra("EXTRA", -1));
        // Reopened for side 0, the row right under the recent header is now Italian.
        assertEquals("Italian", text(open(activity, 0), 1, R.id.langName));
    }

    @Test
    public void searchFindsOtherEnginesLanguagesAndPickingOneSwitchesEngine() throws Exception {
        loadEngines();
        FragmentActivity activity = Robolectric.setupActivity(BaseActivity2.class);
        RecyclerView list = open(activity, 1);

        ((EditText) activity.getSupportFragmentManager().findFragmentByTag("fragment").requireView()
                .findViewById(R.id.etSearch)).setText("jap");
        // Typing jap lists matches from engines other than the current google one under their own
        // header, with the engine's display name at row 1.
        assertEquals("IN OTHER ENGINES", text(list, 0, R.id.headerName));
        assertEquals("Bing", text(list, 1, R.id.tvEngineName));
        click(list, "Japanese");

        // A pick from another engine moves both LanguageManager and EngineStore to bing, and the
        // first language follows to bing too.
        assertEquals("bing", LanguageManager.INSTANCE.getEngine().getCode());
        assertEquals("bing", EngineStore.INSTANCE.getCurrent().getCode());
        assertEquals("ja", LanguageManager.INSTANCE.getLanguage2().getLangCode());
        assertEquals("bing", LanguageManager.INSTANCE.getLanguage1().getEngineName());
    }
}
