package core;

import java.util.ArrayList;
import java.util.List;

import app.core.TranslateEngineCallback;
import app.core.TranslationEntry;
import app.core.TranslationService;

/**
 * Translates a list of texts, one after another, through the app's translation (the backend, or
 * the on-device translator when the backend does not answer).
 */
public class TranslateClient {
    private final TranslationService service = new TranslationService();

    public interface Callback {
        /** The entries in the order of the texts, or null when one of them failed. */
        void onResult(List<TranslationEntry> entries);
    }

    public void translate(List<String> texts, String source, String target, Callback callback) {
        translateFrom(0, texts, source, target, new ArrayList<TranslationEntry>(), callback);
    }

    private void translateFrom(final int index, final List<String> texts, final String source, final String target,
                               final List<TranslationEntry> entries, final Callback callback) {
        if (index == texts.size()) {
            callback.onResult(entries);
            return;
        }
        service.translateMulti(texts.get(index), source, target, source, target, new TranslateEngineCallback() {
            @Override
            public void onResult(TranslationEntry entry, String error, String message) {
                if (entry == null) {
                    callback.onResult(null);
                    return;
                }
                entries.add(entry);
                translateFrom(index + 1, texts, source, target, entries, callback);
            }
        });
    }
}
