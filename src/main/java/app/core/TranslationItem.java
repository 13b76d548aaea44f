package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * Fields map to JSON keys through SerializedName; only source, foreign and speech have getters.
 */
public class TranslationItem {
    @SerializedName("id")
    private String id;

    @SerializedName("source")
    private String source;

    @SerializedName("foreign")
    private String foreign;

    @SerializedName("speech")
    private String speech;

    @SerializedName("score")
    private String score;

    @SerializedName("url")
    private String url;

    public String getForeign() {
        return foreign;
    }



    public String getSpeech() {
        return speech;
    }

    public String getSource() {
        return source;
    }
}
