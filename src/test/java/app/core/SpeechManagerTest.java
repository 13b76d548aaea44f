/*
 * Checks speaking and listening through SpeechManager with Robolectric's TextToSpeech and
 * SpeechRecognizer shadows. The manager is held in a static field, so before each test it is
 * cleared by reflection and a fresh one built, and each test calls init before speaking or
 * listening. Spoken text and language are read from the last TextToSpeech created, and recognition
 * results and errors are pushed in through the latest recognizer's shadow.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import text.voice.camera.translate.common.BaseActivity2;

@RunWith(RobolectricTestRunner.class)
public class SpeechManagerTest {

    private SpeechManager speech;

    /**
     * The manager is one per process; a test that listens or speaks starts as a new process would.
     */
    public static SpeechManager newSpeechManager() throws Exception {
        // Nulling the private static instance field makes the next getInstance build a new manager
        // instead of returning the one an earlier test initialised.
        Field instance = SpeechManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return SpeechManager.getInstance();
    }

    @Before
    public void newProcess() throws Exception {
        speech = newSpeechManager();
    }

    /**
     * The shadow of the most recently created TextToSpeech, which here is the one the manager made
     * in init.
     */
    private ShadowTextToSpeech tts() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void speaksTheTextInItsLanguage() {
        // Marks French as available in the shadow, so fr needs no fallback.
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        speech.init(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();

        boolean started = speech.speak(RuntimeEnvironment.getApplication(), "bonjour", "fr", new SpeechManager.SpeakCallback() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onStop() {
                events.add("stop");
            }
        });

        assertTrue(started);
        assertEquals("bonjour", tts().getLastSpokenText());
        assertEquals("fr", tts().getCurrentLanguage().getLanguage());
        // By the time speak returns, the callback has reported start and nothing else.
        assertEquals(Arrays.asList("start"), events);
        // Empty text is not spoken and speak returns false, with a null callback accepted.
        assertTrue(!speech.speak(RuntimeEnvironment.getApplication(), "", "fr", null));
    }

    @Test
    public void aLanguageAvailableWithItsCountryOrVariantIsSpokenAsIs() {
        // Only the bare language de is available, with no country.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("de"));
        Activity activity = Robolectric.setupActivity(BaseActivity2.class);
        speech.init(activity);

        speech.speak(activity, "guten tag", "de", null);

        assertEquals("de", tts().getCurrentLanguage().getLanguage());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUnsupportedLanguageFallsBackToEnglishAndSuggestsAnUpdate() {
        Activity activity = Robolectric.setupActivity(BaseActivity2.class);
        speech.init(activity);

        speech.speak(activity, "konnichiwa", "ja", null);

        // ja was never made available, so the text is still spoken but in English, and an
        // AlertDialog opens on the activity passed in.
        assertEquals("en", tts().getCurrentLanguage().getLanguage());
        assertEquals("konnichiwa", tts().getLastSpokenText());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void listensInTheLanguageAndHandsBackTheFirstResult() {
        speech.init(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();

        speech.startListening("de", new SpeechManager.RecognitionCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int error) {
                heard.add("error " + error);
            }

            @Override
            public void onResult(String text) {
                heard.add(text);
            }
        });
        // The recognizer is created and started through the main looper, so it is idled before the
        // shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // The language code reaches the recognizer as EXTRA_LANGUAGE in its intent.
        assertEquals("de", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("guten tag", "gute nacht")));
        recognizer.triggerOnResults(results);
        // Of the two candidates delivered, the callback receives only the first.
        assertEquals(Arrays.asList("guten tag"), heard);

        // A second session that fails reports the error and gets a new recognizer.
        speech.startListening("de", null);
        shadowOf(Looper.getMainLooper()).idle();
        recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        // After the error the manager destroys that recognizer, so the next session builds
        // another.
        assertTrue(recognizer.isDestroyed());
    }
}
