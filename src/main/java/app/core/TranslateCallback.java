package app.core;

/**
 * The answer to a dictionary lookup: the result, or null with an error code and message.
 */
public interface TranslateCallback {
    void onResult(TranslateResult result, String error, String message);
}
