/*
 * Stored record of a conversation between two languages, built either from plain values or from a
 * stored document, and turned back into a map for saving. Both entry points lead into the full
 * constructor. That constructor fills in the current date and a hash taken from the date when
 * either is missing. parseElements and toMap mirror each other over the element list: one reads
 * dictionaries into entries and the other writes entries back as dictionaries.
 */
package app.core;

import com.couchbase.lite.Array;
import com.couchbase.lite.Dictionary;
import com.couchbase.lite.Document;
import com.couchbase.lite.MutableArray;
import com.couchbase.lite.MutableDictionary;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ConversationItem extends DatabaseItem {

    private List<TranslationEntry> elements;
    private String lang1;
    private String lang2;

    public ConversationItem(String lang1, String lang2, Date date, List<TranslationEntry> elements) {
        // Passing 0 as hashCode makes the full constructor derive the hash from the date.
        this(null, lang1, lang2, date == null ? new Date() : date, 0, elements);
    }

    public ConversationItem(String id, String lang1, String lang2,Date date, int hashCode, List<TranslationEntry> elements) {
        super();
        this.id = id;
        this.lang1 = lang1;
        this.lang2 = lang2;
        this.type = "CONVERSATION";
        // The list is copied, so later changes to the caller's list do not reach this item.
        this.elements = new ArrayList<>(elements);
        if (date == null) {
            date = new Date();
        }
        this.createdDate = date;
        // Zero means no stored hash. For example, a document saved with hashCode 0 gets
        // date.hashCode() instead.
        if (hashCode != 0) {
            this.hashCode = hashCode;
        } else {
            this.hashCode = date.hashCode();
        }
    }

    public ConversationItem(Document document) {
        this(
                document.getId(),
                document.getString("lang1"),
                document.getString("lang2"),
                document.getDate("createdDate"),
                document.getInt("hashCode"),
                parseElements(document.getArray("elements")));

    }

    private static List<TranslationEntry> parseElements(Array jsonArray) {

        List<TranslationEntry> elements = new ArrayList<>();
        for (int index = 0; index < jsonArray.count(); index++) {
            Dictionary jsonObject = jsonArray.getDictionary(index);
            TranslationEntry element = new TranslationEntry(jsonObject);
            // Each entry's index is its position as text; for example, the third dictionary gets
            // "2".
            element.setIndex(String.valueOf(index));
            elements.add(element);
        }
        return elements;
    }


    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> objectMap = new HashMap<>();
        objectMap.put("type", type);
        objectMap.put("lang1", lang1);
        objectMap.put("lang2", lang2);
        objectMap.put("createdDate", createdDate);
        objectMap.put("hashCode", hashCode);
        // Written under the key "parentID", which differs in case from the field name.
        objectMap.put("parentID", parentId);

        MutableArray jsonArray = new MutableArray();
        for (int i = 0; i < elements.size(); i++) {
            MutableDictionary mutableDictionary = new MutableDictionary(this.elements.get(i).toMap());
            jsonArray.addDictionary(mutableDictionary);
        }
        objectMap.put("elements", jsonArray);
        return objectMap;
    }
    public List<TranslationEntry> getElements() {
        return elements;
    }

    public String getTargetLang() {
        return lang2;
    }

    public String getSourceLang() {
        return lang1;
    }


}
