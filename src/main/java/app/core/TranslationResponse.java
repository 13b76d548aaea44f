/*
 * Gson model whose entries field is filled from the JSON tran_entry array; it stays null when that
 * key is absent.
 */
package app.core;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TranslationResponse {
    @SerializedName("tran_entry")
    private List<TranslationEntry> entries;

    public List<TranslationEntry> getEntries() {
        return entries;
    }
}
