package core;

import com.google.gson.annotations.SerializedName;

/**
 * The origin of one sense: its part of speech, which may name a source in brackets, and the
 * origin text in HTML.
 */
public class EtymItem {
    @SerializedName("pos")
    private String pos;
    @SerializedName("etym")
    private String etym;

    public String getPos() {
        return pos;
    }

    public String getEtym() {
        return etym;
    }
}
