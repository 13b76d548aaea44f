/*
 * Stand-in for Couchbase Lite 2.x (its Android build needs a native library that cannot load
 * here): the members that the app calls, over documents kept in a JSON file under the app's files
 * folder.
 */
package com.couchbase.lite;

import java.util.List;
import java.util.Map;

public class Array {
    final List<Object> items;

    Array(List<Object> items) {
        this.items = items;
    }

    public int count() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    public Dictionary getDictionary(int index) {
        Object value = items.get(index);
        return value instanceof Map ? new Dictionary((Map<String, Object>) value) : null;
    }
}
