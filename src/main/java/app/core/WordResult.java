package app.core;

import app.core.mi0;

/**
 * Nothing here assigns word, so getWord returns null until something sets it.
 */
public class WordResult {
    @mi0("word")
    private WordInfo word;

    public WordInfo getWord() {
        return word;
    }
}
