package app.core;

import static app.core.BackendFixtures.await;
import static app.core.BackendFixtures.loadEngines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import text.voice.camera.translate.api.core.ApiRequest;

@RunWith(RobolectricTestRunner.class)
public class TranslationServiceTest {

    /**
     * Keeps the last result given to the callback; done is set after entry and error, so await
     * sees both filled.
     */
    private static final class Answer implements TranslateEngineCallback {
        TranslationEntry entry;
        String error;
        boolean done;

        @Override
        public void onResult(TranslationEntry entry, String error, String message) {
            this.entry = entry;
            this.error = error;
            done = true;
        }
    }

    private static Answer translate(TranslationService service, String text) throws InterruptedException {
        Answer answer = new Answer();
        service.translateMulti(text, "en", "fr", "en", "fr", answer);
        await(() -> answer.done);
        return answer;
    }

    @Test
    public void theEnginesLoadAndTheSavedOneIsKept() throws Exception {
        loadEngines();
        assertTrue(EngineStore.INSTANCE.isReady());
        List<String> codes = new ArrayList<>();
        EngineStore.INSTANCE.getGroups().forEach(group -> codes.add(group.getCode()));
        // The engines arrive in the order google, bing, deepl, and google, set before loading,
        // stays current.
        assertEquals(List.of("google", "bing", "deepl"), codes);
        assertEquals("google", LanguageManager.INSTANCE.getEngine().getCode());

        EngineStore.INSTANCE.setEngine(EngineStore.INSTANCE.getGroups().get(1));
        // Loading again after setEngine keeps bing, whose three languages become LanguageManager's
        // list.
        BackendFixtures.load();
        assertEquals("bing", EngineStore.INSTANCE.getCurrent().getCode());
        assertEquals(3, LanguageManager.INSTANCE.getLanguages().size());
    }

    @Test
    public void theBackendTranslatesEachText() throws Exception {
        loadEngines();
        TranslationService service = new TranslationService();

        Answer first = translate(service, "Good morning, friend.");
        assertNull(first.error);
        assertEquals("Bon matin, ami.", first.entry.getTarget().getText());
        assertEquals("Good morning, friend.", first.entry.getSource().getText());
        // A backend answer carries a rating prompt in rateMessage; the offline answer below leaves
        // it empty.
        assertEquals("How was this translation?", first.entry.rateMessage);

        assertEquals("Merci vous. Où est le gare?", translate(service, "Thank you. Where is the station?").entry.getTarget().getText());
    }

    @Test
    public void withTheBackendDownTheDeviceTranslatesOnceItsModelsAreDownloaded() throws Exception {
        loadEngines();
        TranslationService service = new TranslationService();
        service.apiRequest = new ApiRequest(RuntimeEnvironment.getApplication());
        service.apiRequest.url = "http://127.0.0.1:9/";

        Answer beforeDownload = translate(service, "milk");
        // Without downloaded models the fallback reports needdownloadoffline instead of a
        // translation.
        assertEquals("needdownloadoffline", beforeDownload.error);

        TranslateViewModel model = new TranslateViewModel(RuntimeEnvironment.getApplication());
        Task<Void> source = model.downloadModel(new TranslateViewModel.SupportedLanguage("en"));
        Task<Void> target = model.downloadModel(new TranslateViewModel.SupportedLanguage("fr"));
        // Both the en and fr models must finish downloading before the offline path can translate.
        await(() -> source.isSuccessful() && target.isSuccessful());

        Answer offline = translate(service, "Bread and milk");
        assertNull(offline.error);
        assertEquals("Pain and lait", offline.entry.getTarget().getText());
        assertEquals("", offline.entry.rateMessage);
    }
}
