/*
 * Gson model for one segment: "pos" fills position and "tran" fills translation, both read through
 * getters only.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class TextSegment {

    @SerializedName("pos")
    private String position;

    @SerializedName("tran")
    private String translation;

    public String getPosition()
    {
        return position;
    }

    public String getTranslation()
    {
        return translation;
    }
}
