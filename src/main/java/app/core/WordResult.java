/*
 * Gson model whose word field is read from the JSON word object.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class WordResult {
    @SerializedName("word")
    private WordInfo word;

    public WordInfo getWord() {
        return word;
    }
}
