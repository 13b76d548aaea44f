/*
 * Gson model of a dictionary entry: each field is filled from the JSON key named in its
 * @SerializedName, which also maps keys such as "return-phrase" that cannot be Java names.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Класс для представления словарной статьи
 */
public class DictionaryEntry {

    @SerializedName("from")
    private String from;
    @SerializedName("to")
    private String to;

    @SerializedName("ukspeech")
    private String ukSpeech;
    @SerializedName("ukphone")
    private String ukPhone;
    //транскрипция

    @SerializedName("usspeech")
    private String usSpeech;

    @SerializedName("usphone")
    private String usPhone;
    //транскрипция



    @SerializedName("return-phrase")
    private String returnPhrase;//исходное слово

    /**
     * The "trs" array becomes a list of TextSegment objects; it stays null when the key is absent.
     */
    @SerializedName("trs")
    private List<TextSegment> translations;

    public String getReturnPhrase() {
        return returnPhrase;
    }

    public String getUsPhone() {
        return usPhone;
    }

    public List<TextSegment> getTranslations() {
        return translations;
    }
}
