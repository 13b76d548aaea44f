package app.core;

/**
 * The answer to a translation: the entry, or null with an error code and message.
 */
public interface TranslateEngineCallback {
    void onResult(TranslationEntry entry, String error, String message);
}
