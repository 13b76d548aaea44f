/*
 * Stand-in for Couchbase Lite 2.x (its Android build needs a native library that cannot load
 * here): the members that the app calls, over documents kept in a JSON file under the app's files
 * folder.
 */
package com.couchbase.lite;

import java.util.Date;
import java.util.Map;

/**
 * A stored document: an id and a dictionary of properties.
 */
public class Document implements DictionaryInterface {
    final String id;
    Dictionary properties;

    Document(String id, Map<String, Object> data) {
        this.id = id;
        this.properties = new Dictionary(data);
    }

    public String getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    public MutableDocument toMutable() {
        return new MutableDocument(id, (Map<String, Object>) Dictionary.toStored(properties.data));
    }

    @Override
    public String getString(String key) {
        return properties.getString(key);
    }

    @Override
    public int getInt(String key) {
        return properties.getInt(key);
    }

    @Override
    public Date getDate(String key) {
        return properties.getDate(key);
    }

    @Override
    public Dictionary getDictionary(String key) {
        return properties.getDictionary(key);
    }

    @Override
    public Array getArray(String key) {
        return properties.getArray(key);
    }
}
