package app.core;

/**
 * Keeps the last dictionary lookup for the dictionary screens.
 */
public class DictionaryHolder {
    private static final DictionaryHolder instance = new DictionaryHolder();
    private TranslateResult result;

    public static DictionaryHolder getInstance() {
        return instance;
    }

    public void setResult(TranslateResult result) {
        this.result = result;
    }

    /**
     * The last lookup's dictionary, or null when there is none.
     */
    public TranslateResult.Dictionary getData() {
        return result != null ? result.dictionary : null;
    }
}
