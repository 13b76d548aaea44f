package core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.core.NamedLink;
import app.core.WikiEntry;

/**
 * Encyclopedia summaries of the word, and the source they come from.
 */
public class WikiResult {
    @SerializedName("entries")
    private List<WikiEntry> entries;
    @SerializedName("summary")
    private NamedLink summary;

    public List<WikiEntry> getEntries() {
        return entries;
    }

    public NamedLink getSummary() {
        return summary;
    }
}
