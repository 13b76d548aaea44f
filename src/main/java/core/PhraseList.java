/*
 * Gson target for a list of PhraseItem read from the items key.
 */
package core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhraseList {
    @SerializedName("items")
    private List<PhraseItem> items;

    public List<PhraseItem> getItems() {
        return items;
    }
}
