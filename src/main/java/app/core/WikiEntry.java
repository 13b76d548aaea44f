package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * A titled summary, from an encyclopedia or a dictionary.
 */
public class WikiEntry {
    @SerializedName("key")
    private String key;
    @SerializedName("summary")
    private String summary;

    public String getKey() {
        return key;
    }

    public String getSummary() {
        return summary;
    }
}
