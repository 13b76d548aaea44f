package app.core;

public class TextSegment {

    /**
     * Set only from the JSON keys pos and tran; there are no setters.
     */
    @JsonName("pos")
    private String position;

    @JsonName("tran")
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
