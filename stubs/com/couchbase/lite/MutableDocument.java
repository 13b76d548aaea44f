/*
 * Stand-in for Couchbase Lite 2.x (its Android build needs a native library that cannot load
 * here): the members that the app calls, over documents kept in a JSON file under the app's files
 * folder.
 */
package com.couchbase.lite;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class MutableDocument extends Document {
    public MutableDocument() {
        this(new HashMap<>());
    }

    public MutableDocument(Map<String, Object> data) {
        this(UUID.randomUUID().toString(), data);
    }

    MutableDocument(String id, Map<String, Object> data) {
        super(id, new HashMap<>());
        setData(data);
    }

    @SuppressWarnings("unchecked")
    public MutableDocument setData(Map<String, Object> data) {
        properties = new Dictionary((Map<String, Object>) Dictionary.toStored(data));
        return this;
    }

    public MutableDocument setDate(String key, Date value) {
        properties.data.put(key, Dictionary.toStored(value));
        return this;
    }
}
