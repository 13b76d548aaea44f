/*
 * Holds a translation's two TextItems and converts it to and from the database's map form, with
 * type TRANSLATION. A new entry gets the current time and a hash of both languages and texts. One
 * read from storage keeps the stored hash, date, parent and sender, and for a document its id.
 * toMap writes every key the reading constructor reads, plus type.
 */
package app.core;

import com.couchbase.lite.DictionaryInterface;
import com.couchbase.lite.Document;

import java.util.Date;
import java.util.HashMap;

/**
 * A source text and its translation. As an element of a conversation its id is its position.
 */
public class TranslationEntry extends DatabaseItem {
    private final TextItem source;
    private final TextItem target;
    private String senderId;
    /**
     * The backend's prompt to rate this translation; empty for on-device results.
     */
    public String rateMessage;

    public TranslationEntry(TextItem source, TextItem target) {
        this.type = "TRANSLATION";
        this.source = source;
        this.target = target;
        this.createdDate = new Date();
        // Newlines keep the four fields apart, so "a b" + "c" and "a" + "b c" give different
        // strings. Equal pairs always give equal hashes.
        this.hashCode = (source.getLanguageCode() + "\n" + source.getText() + "\n"
                + target.getLanguageCode() + "\n" + target.getText()).hashCode();
    }

    /**
     * Reads a stored item (a document) or a conversation's element (a dictionary).
     */
    public TranslationEntry(DictionaryInterface data) {
        this(new TextItem(data.getDictionary("source")), new TextItem(data.getDictionary("target")));
        // A stored 0 counts as absent, and the hash computed from the texts stays.
        if (data.getInt("hashCode") != 0) {
            this.hashCode = data.getInt("hashCode");
        }
        // With no stored date, the entry keeps the time it was read, set by the constructor above.
        if (data.getDate("createdDate") != null) {
            this.createdDate = data.getDate("createdDate");
        }
        this.parentId = data.getString("parentID");
        this.senderId = data.getString("senderId");
        // Only a document carries its own id. A dictionary leaves id unset until setIndex.
        if (data instanceof Document) {
            this.id = ((Document) data).getId();
        }
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("hashCode", hashCode);
        map.put("parentID", parentId);
        map.put("createdDate", createdDate);
        map.put("source", source.toMap());
        map.put("target", target.toMap());
        map.put("senderId", senderId);
        return map;
    }

    public TextItem getSource() {
        return source;
    }

    public TextItem getTarget() {
        return target;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setIndex(String index) {
        this.id = index;
    }
}
