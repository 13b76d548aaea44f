package app.core;

/**
 * Fields map to JSON keys through JsonKey; only source, foreign and speech have getters.
 */
public class TranslationItem {
    @JsonKey("id")
    private String id;

    @JsonKey("source")
    private String source;

    @JsonKey("foreign")
    private String foreign;

    @JsonKey("speech")
    private String speech;

    @JsonKey("score")
    private String score;

    @JsonKey("url")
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
