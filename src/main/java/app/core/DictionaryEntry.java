package app.core;

import java.util.List;

/**
 * Класс для представления словарной статьи
 */
public class DictionaryEntry {

    @JsonName("from")
    private String from;
    @JsonName("to")
    private String to;

    @JsonName("ukspeech")
    private String ukSpeech;
    @JsonName("ukphone")
    private String ukPhone;
    //транскрипция

    @JsonName("usspeech")
    private String usSpeech;

    @JsonName("usphone")
    private String usPhone;
    //транскрипция



    @JsonName("return-phrase")
    private String returnPhrase;//исходное слово

    @JsonName("trs")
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
