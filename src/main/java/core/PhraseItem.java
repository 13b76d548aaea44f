/*
 * Gson target for one phrase, holding only its headWord.
 */
package core;

import com.google.gson.annotations.SerializedName;

public class PhraseItem {
    @SerializedName("headWord")
    private String headWord;

    public String getHeadWord() {
        return headWord;
    }
}
