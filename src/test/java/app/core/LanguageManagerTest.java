/*
 * Checks how the shared LanguageManager picks and keeps a language pair for an engine, orders
 * recent languages, and carries the pair to another engine while broadcasting each side. The
 * manager outlives each test, so every test first calls initEngine with an engine from engine(),
 * and the defaults depend on the device locale Robolectric sets.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Parcel;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.language.model.LanguageGroup;

@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

    /**
     * Builds an engine whose entries use each code as the first and last field, its upper-case
     * form as the second, and the engine code as engine name; engine("bing", "es") holds
     * Language("es", "ES", "bing", "es").
     */
    static LanguageGroup engine(String code, String... langs) {
        List<Language> list = new ArrayList<>();
        for (String lang : langs) {
            list.add(new Language(lang, lang.toUpperCase(), code, lang));
        }
        return new LanguageGroup(list, code + " engine", code, "");
    }

    private final LanguageManager manager = LanguageManager.INSTANCE;

    @Test
    public void firstStartPicksEnglishAndTheDeviceLanguageThenKeepsThePair() {
        LanguageGroup google = engine("google", "de", "en", "fr");
        // An English device would give the same language twice: the first two entries are taken.
        manager.initEngine(google);
        assertEquals("de", manager.getLanguage1().getLangCode());
        assertEquals("en", manager.getLanguage2().getLangCode());

        // Index 2 is fr; a second initEngine with the same engine keeps this saved pair instead of
        // restarting from the defaults.
        manager.setLanguage1(google.getLanguages().get(2));
        manager.initEngine(google);
        assertEquals("fr", manager.getLanguage1().getLangCode());
        assertEquals("en", manager.getLanguage2().getLangCode());

        // A pair saved for another engine is replaced by that engine's defaults.
        manager.initEngine(engine("bing", "es", "it"));
        assertEquals("es", manager.getLanguage1().getLangCode());
        assertEquals("bing", manager.getLanguage1().getEngineName());
    }

    @Test
    @Config(qualifiers = "fr")
    public void aFrenchDeviceGetsEnglishToFrench() {
        // With the fr qualifier the device language is French, so English takes the first side and
        // French the second.
        manager.initEngine(engine("google", "de", "en", "fr"));
        assertEquals("en", manager.getLanguage1().getLangCode());
        assertEquals("fr", manager.getLanguage2().getLangCode());
    }

    @Test
    public void recentLanguagesPutTheLatestFirstWithoutRepeats() {
        LanguageGroup google = engine("google", "de", "en", "fr", "ja");
        manager.initEngine(google);
        Language fr = google.getLanguages().get(2);
        manager.addRecentLanguage(fr);
        manager.addRecentLanguage(google.getLanguages().get(3));
        // Adding fr again moves it back to the front rather than listing it twice.
        manager.addRecentLanguage(fr);

        List<String> codes = new ArrayList<>();
        for (Language language : manager.getRecentLanguages(10)) {
            codes.add(language.getLangCode());
        }
        // The expected list ends with de and en, which were not added here, so it already holds
        // the pair initEngine chose; getRecentLanguages(2) keeps only the first two.
        assertEquals(Arrays.asList("fr", "ja", "de", "en"), codes);
        assertEquals(2, manager.getRecentLanguages(2).size());
    }

    @Test
    public void switchingEngineCarriesThePairOverAndTellsBothSides() {
        manager.initEngine(engine("google", "de", "en", "fr"));
        // Given the engine name google, so the switch has to move fr to bing's own entry.
        manager.setLanguage1(new Language("fr", "FR", "google", "fr"));
        List<Intent> sent = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("LANGUAGE_BROADCAST"));

        manager.switchEngine(engine("bing", "ko", "en", "fr"));
        // Local broadcasts are delivered through the main looper, so the receiver sees nothing
        // until it is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected values have empty second and fourth fields, so these assertions rely on
        // Language equality comparing only code and engine.
        assertEquals(new Language("fr", "", "bing", ""), manager.getLanguage1());
        assertEquals(new Language("en", "", "bing", ""), manager.getLanguage2());
        // One broadcast per side; the second carries side 1 in EXTRA and the second language in
        // LANGUAGE.
        assertEquals(2, sent.size());
        assertEquals(1, sent.get(1).getIntExtra("EXTRA", -1));
        assertEquals(manager.getLanguage2(), sent.get(1).getParcelableExtra("LANGUAGE"));
        // The language also comes back whole from a parcel, as extras do between screens.
        Parcel parcel = Parcel.obtain();
        sent.get(1).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent unparceled = Intent.CREATOR.createFromParcel(parcel);
        // The extras bundle needs the class loader of Language to rebuild it from the parcel.
        unparceled.setExtrasClassLoader(Language.class.getClassLoader());
        assertEquals(manager.getLanguage2(), unparceled.getParcelableExtra("LANGUAGE"));

        // A language the new engine lacks falls back to its first entries.
        manager.switchEngine(engine("deepl", "nl", "pt", "en"));
        // deepl has no fr, so side 1 gets nl, its first entry, and side 2 holds en.
        assertEquals("nl", manager.getLanguage1().getLangCode());
        assertEquals("en", manager.getLanguage2().getLangCode());
    }
}
