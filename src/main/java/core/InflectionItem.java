package core;

import com.google.gson.annotations.SerializedName;

/**
 * One form of the word, such as the plural, and the form itself.
 */
public class InflectionItem {
    @SerializedName("pos")
    private String pos;
    @SerializedName("tran")
    private String translation;

    public String getPos() {
        return pos;
    }

    public String getTranslation() {
        return translation;
    }
}
