package core;

import com.google.gson.annotations.SerializedName;

import app.core.DictionaryEntry;

/**
 * The dictionary header's data: the word's entry with its pronunciation.
 */
public class PronunciationData {
    @SerializedName("entry")
    private DictionaryEntry entry;

    public DictionaryEntry getEntry() {
        return entry;
    }
}
