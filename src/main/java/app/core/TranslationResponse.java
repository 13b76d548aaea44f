package app.core;

import java.util.List;

import app.core.mi0;

/**
 * Nothing here assigns entries, so getEntries returns null until something sets it.
 */
public class TranslationResponse {
    @mi0("tran_entry")
    private List<TranslationEntry> entries;

    public List<TranslationEntry> getEntries() {
        return entries;
    }
}
