/*
 * Shared helpers for tests that read the app's history and lists: store() sets a known google
 * engine and returns the application's database, entry() and conversation() build en-to-fr items,
 * history() saves entries one at a time, and row() lays a RecyclerView out at a fixed size to
 * reach a row's view.
 */
package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import text.voice.camera.translate.common.AppApplication;

/**
 * Items put in through the app's own store, and rows read off its lists.
 */
public final class StoreFixtures {
    private StoreFixtures() {
    }

    public static TranslationDatabase store() {
        LanguageManager.INSTANCE.initEngine(LanguageManagerTest.engine("google", "en", "fr", "de"));
        return AppApplication.instance.database;
    }

    public static TranslationEntry entry(String source, String target) {
        return new TranslationEntry(new TextItem("en", source, new Date()), new TextItem("fr", target, new Date()));
    }

    /**
     * Puts each entry into the history as its own save, the last one newest.
     */
    public static void history(TranslationEntry... entries) throws InterruptedException {
        for (TranslationEntry entry : entries) {
            store().addHistory(List.of(entry));
            // A 2 ms pause between saves keeps any time the store takes at save distinct, so the
            // newest-last order holds.
            Thread.sleep(2);
        }
        idle();
    }

    public static ConversationItem conversation(TranslationEntry... entries) {
        return new ConversationItem("en", "fr", new Date(), Arrays.asList(entries));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View row(RecyclerView list, int position) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // An exact 720 by 4000 pixel layout binds every row that fits that height; a position
        // beyond it has no bound holder.
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
