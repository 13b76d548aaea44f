/*
 * Runs the main translation screen with speech set up, the test engines loaded and English to
 * French chosen before each activity is built. Helpers look views up inside the fragment container
 * and idle the main looper after each click, so handlers posted by a click have run before
 * assertions. Results that arrive asynchronously, such as translations and download offers, are
 * awaited by polling. Tests that need another language pair, launch intent or subscription state
 * build a fresh activity and reassign main and screen. The premium test turns the backend off and
 * restores shared state in a finally block.
 */
package text.voice.camera.translate.activities.main.ui;

import static app.core.BackendFixtures.await;
import static app.core.BackendFixtures.loadEngines;
import static app.core.StoreFixtures.idle;
import static app.core.StoreFixtures.row;
import static app.core.StoreFixtures.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateRemoteModel;

import com.willy.ratingbar.ScaleRatingBar;

import itranslateall.translation.freetranslator.com.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.core.BackendFixtures;
import app.core.EngineStore;
import app.core.LanguageManager;
import app.core.SpeechManagerTest;
import app.core.TextItem;
import app.core.TranslationEntry;
import text.voice.camera.translate.activities.dictionary.ui.DictionaryActivity;
import text.voice.camera.translate.activities.more.ui.MoreActivity;
import text.voice.camera.translate.activities.saved.ui.SavedActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.modules.material.SaveView;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Replaced by tests that rebuild the activity, so the helpers below always act on the latest
     * screen.
     */
    private MainActivity main;
    private View screen;

    /**
     * The speech manager, engines and language pair are prepared before the activity is built,
     * because the screen reads them when it is created.
     */
    @Before
    public void openTheMainScreen() throws Exception {
        SpeechManagerTest.newSpeechManager().init(RuntimeEnvironment.getApplication());
        loadEngines();
        LanguageManager.INSTANCE.setLanguage1(TextItem.findLanguage("en"));
        LanguageManager.INSTANCE.setLanguage2(TextItem.findLanguage("fr"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Helpers search only under this container; views outside it, such as the settings icon,
        // are looked up through the activity.
        screen = main.findViewById(R.id.fragmentContainer);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click lets handlers the click posted run before the caller asserts.
     */
    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private TextTranslateFragment fragment() {
        return (TextTranslateFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Opens the target-language picker, a child fragment tagged "fragment". It then scans its rows
     * from the last to the first and clicks the first match, which is the lowest row with that
     * name. Rows with no langName view are skipped.
     */
    private void pickTarget(String name) {
        click(R.id.itemDestinationLang);
        RecyclerView languages = fragment().getChildFragmentManager().findFragmentByTag("fragment").requireView().findViewById(R.id.rvLanguages);
        for (int i = languages.getAdapter().getItemCount() - 1; i >= 0; i--) {
            TextView label = row(languages, i).findViewById(R.id.langName);
            if (label != null && label.getText().toString().equals(name)) {
                row(languages, i).performClick();
                break;
            }
        }
        idle();
    }

    /** Waits for a download offer other than the one given, and confirms it. */
    private DialogFragment confirmDownload(DialogFragment before) throws InterruptedException {
        DialogFragment[] offer = new DialogFragment[1];
        await(() -> (offer[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("downloadoffline")) != null
                && offer[0] != before && offer[0].getDialog() != null);
        ((AlertDialog) offer[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return offer[0];
    }

    /**
     * Sets the source text directly on the fragment and waits until a translation fills the target
     * field.
     */
    private void translate(String source) throws InterruptedException {
        fragment().setOriginText(source);
        await(() -> text(R.id.etDestination).length() > 0);
    }

    @Test
    public void textFromTheInputScreenIsTranslatedWithItsDictionaryPreviewAndGoesToHistory() throws Exception {
        // Tapping the source field opens a separate input activity for a result instead of editing
        // in place.
        click(R.id.etOrigin);
        ShadowActivity.IntentForResult input = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(InputTextActivity.class.getName(), input.intent.getComponent().getClassName());

        InputTextActivity typing = Robolectric.buildActivity(InputTextActivity.class, input.intent).setup().get();
        ((EditText) typing.findViewById(R.id.etOrigin)).setText("hello");
        typing.findViewById(R.id.tvTranslate).performClick();
        ShadowActivity typed = shadowOf(typing);
        // The two activities are built separately, so the typed result is handed back to the main
        // screen by hand through receiveResult.
        shadowOf(main).receiveResult(input.intent, typed.getResultCode(), typed.getResultIntent());

        // Both conditions are awaited because the dictionary icon and the translation may appear
        // at different times.
        await(() -> screen.findViewById(R.id.dictionary).getVisibility() == View.VISIBLE && text(R.id.etDestination).length() > 0);
        assertEquals("bonjour", text(R.id.etDestination));
        click(R.id.dictionary);
        assertEquals(DictionaryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The newest history entry, at index 0, is the translation just made.
        TranslationEntry kept = (TranslationEntry) store().getHistory().get(0);
        assertEquals("hello", kept.getSource().getText());
        assertEquals("bonjour", kept.getTarget().getText());
    }

    @Test
    public void theLanguageBarSwapAndEngineRowChangeThePairAndTheEngine() throws Exception {
        // The swap exchanges the two languages in LanguageManager, and the source label follows.
        click(R.id.ivChangeLang);
        assertEquals("fr", LanguageManager.INSTANCE.getLanguage1().getLangCode());
        assertEquals("en", LanguageManager.INSTANCE.getLanguage2().getLangCode());
        assertEquals("French", text(R.id.tvOriginLang));

        pickTarget("German");
        assertEquals("de", LanguageManager.INSTANCE.getLanguage2().getLangCode());
        assertEquals("German", text(R.id.tvDestinationLang));

        // The engine row opens a child fragment tagged "fragmentEngine"; clicking the row named
        // "Bing" makes "bing" the current engine and shows its short label on the screen.
        click(R.id.rlItemEngineSetting);
        RecyclerView engines = fragment().getChildFragmentManager().findFragmentByTag("fragmentEngine").requireView().findViewById(R.id.recycleView);
        for (int i = 0; i < engines.getAdapter().getItemCount(); i++) {
            if (((TextView) row(engines, i).findViewById(R.id.tvEngineName)).getText().toString().equals("Bing")) {
                row(engines, i).performClick();
            }
        }
        idle();
        assertEquals("bing", EngineStore.INSTANCE.getCurrent().getCode());
        assertEquals("-B", text(R.id.tvTranslateEngineName));
    }

    @Test
    public void withTheBackendDownAPremiumUserDownloadsTheModelsOfThePairInUse() throws Exception {
        // The subscription flag and backend state are shared by every test, so the finally block
        // restores both even when an assertion fails.
        AppApplication.instance.setSubscribed(true);
        BackendFixtures.stopBackend();
        try {
            // The pair is set before building a new activity so the screen starts with Spanish to
            // Italian.
            LanguageManager.INSTANCE.setLanguage1(TextItem.findLanguage("es"));
            LanguageManager.INSTANCE.setLanguage2(TextItem.findLanguage("it"));
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            screen = main.findViewById(R.id.fragmentContainer);
            fragment().setOriginText("leche");
            // With the backend down, translating for a subscriber brings up an offer to download
            // the offline models of the pair in use.
            DialogFragment first = confirmDownload(null);

            // Changing the target to German makes a new pair, so a second offer distinct from the
            // first must appear; once confirmed, German is among the downloaded models.
            pickTarget("German");
            fragment().setOriginText("leche");
            confirmDownload(first);
            List<String> models = new ArrayList<>();
            RemoteModelManager.getInstance().getDownloadedModels(TranslateRemoteModel.class).getResult()
                    .forEach(model -> models.add(model.getLanguage()));
            assertTrue(models.toString(), models.contains("de"));
        } finally {
            BackendFixtures.startBackend();
            AppApplication.instance.setSubscribed(false);
        }
    }

    @Test
    public void aClosedMainScreenLeavesTheAppLifecycle() {
        // The process lifecycle's observer count is taken before and after one full
        // create-to-destroy cycle; it must return to the same number, so anything the screen
        // registers is removed on destroy.
        LifecycleRegistry app = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        int watching = app.getObserverCount();
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertEquals(watching, app.getObserverCount());
    }

    @Test
    public void theIconsListenSpeakCopyPasteClearAndShare() throws Exception {
        // Without the audio permission, the voice icon would not start recognition and no
        // recognizer would exist to receive results.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(R.id.ivByVoice);
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(java.util.List.of("good morning")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        await(() -> text(R.id.etDestination).length() > 0);
        assertEquals("good morning", text(R.id.etOrigin));
        assertEquals("bon matin", text(R.id.etDestination));

        // Marks French as available to the text-to-speech shadow, so speaking the target can
        // select the French locale.
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        click(R.id.ivDestination);
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("bon matin", speech.getLastSpokenText());
        assertEquals("fr", speech.getCurrentLanguage().getLanguage());

        click(R.id.ivCopy);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("bon matin", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Share starts a chooser; the text is checked on the send intent wrapped inside it under
        // EXTRA_INTENT.
        click(R.id.ivShare);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("bon matin", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Clear empties both fields; the paste icon then fills the source from the clipboard.
        click(R.id.tvClear);
        assertEquals("", text(R.id.etOrigin));
        assertEquals("", text(R.id.etDestination));
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "the cat"));
        click(R.id.ivOrigin);
        assertEquals("the cat", text(R.id.etOrigin));
    }

    @Test
    public void aSavedTranslationShowsTheBannerWhoseSeeAllOpensSaved() throws Exception {
        translate("hello");
        // Saving the current translation adds it to favorites and shows the banner whose see-all
        // button opens the saved list.
        click(R.id.ivSave);
        TranslationEntry saved = (TranslationEntry) store().getFavorites().get(0);
        assertEquals("bonjour", saved.getTarget().getText());
        ((SaveView) screen.findViewById(R.id.saveView)).getButtonSeeAll().performClick();
        assertEquals(SavedActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Tapping save again on the same translation removes it, leaving favorites empty.
        click(R.id.ivSave);
        assertTrue(store().getFavorites().isEmpty());
    }

    @Test
    public void selectedTextSentToTheMainScreenIsTranslated() throws Exception {
        // Text selected in another app arrives as ACTION_PROCESS_TEXT; the screen translates it on
        // its own. Idling 500 ms lets delayed posts run before the wait begins.
        Intent selected = new Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "thank you");
        main = Robolectric.buildActivity(MainActivity.class, selected).setup().get();
        screen = main.findViewById(R.id.fragmentContainer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> text(R.id.etDestination).length() > 0);
        assertEquals("merci vous", text(R.id.etDestination));
    }

    @Test
    public void selectedTextSentToTheResultScreenIsTranslatedAndReturned() throws Exception {
        Intent selected = new Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "water");
        // The result screen takes the same kind of intent, and on back it returns the translation
        // under "desText".
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, selected).setup().get();
        View pane = result.findViewById(R.id.fragmentContainer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> ((TextView) pane.findViewById(R.id.etDestination)).length() > 0);
        assertEquals("eau", ((TextView) pane.findViewById(R.id.etDestination)).getText().toString());
        result.onBackPressed();
        assertEquals("eau", shadowOf(result).getResultIntent().getStringExtra("desText"));
    }

    @Test
    public void aHighRatingOpensTheStorePageAndALowOneAFeedbackMail() throws Exception {
        translate("hello");
        // The rating row is shown after a translation; a five-star rating opens this package's
        // store page and hides the row.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlRate).getVisibility());
        ((ScaleRatingBar) screen.findViewById(R.id.simpleRatingBar)).setRating(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The started intent is read from the application's shadow rather than from the
        // activity's.
        Intent store = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertEquals(View.GONE, screen.findViewById(R.id.rlRate).getVisibility());

        // A mail app is registered for mailto sending intents, so a two-star rating can resolve
        // and start a feedback mail addressed through EXTRA_EMAIL.
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO).setType("message/rfc822").setData(android.net.Uri.parse("mailto:")), mailApp);
        ((ScaleRatingBar) screen.findViewById(R.id.simpleRatingBar)).setRating(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent feedback = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("support@example.com", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void theSettingsIconOpensMoreActivity() {
        // The settings icon lies outside the fragment container, so it is found through the
        // activity rather than through screen.
        main.findViewById(R.id.ivEdit).performClick();
        assertEquals(MoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
