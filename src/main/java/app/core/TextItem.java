package app.core;

import com.couchbase.lite.Dictionary;

import java.util.Date;
import java.util.HashMap;

import text.voice.camera.translate.activities.language.model.Language;

/**
 * One side of a translation: a text in a language, with the time it was written.
 */
public class TextItem {
    private final String languageCode;
    private final String text;
    private final Date time;

    public TextItem(String languageCode, String text, Date time) {
        this.languageCode = languageCode;
        this.text = text;
        this.time = time;
    }

    public TextItem(Dictionary dictionary) {
        this(dictionary.getString("lang"), dictionary.getString("text"), dictionary.getDate("time"));
    }

    /**
     * The language of the current engine with this code; one made from the code alone when the
     * engine has none.
     */
    public static Language findLanguage(String code) {
        for (Language language : LanguageManager.INSTANCE.getLanguages()) {
            if (language.getLangCode().equals(code)) {
                return language;
            }
        }
        return new Language(code, code, LanguageManager.INSTANCE.getEngine().getCode(), code);
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public Language getLanguage() {
        return findLanguage(languageCode);
    }

    public String getText() {
        return text;
    }

    public Date getTime() {
        return time;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lang", languageCode);
        map.put("text", text);
        map.put("time", time);
        return map;
    }
}
