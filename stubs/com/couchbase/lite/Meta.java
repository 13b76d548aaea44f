/*
 * Stand-in for Couchbase Lite 2.x (its Android build needs a native library that cannot load
 * here): the members that the app calls, over documents kept in a JSON file under the app's files
 * folder.
 */
package com.couchbase.lite;

import java.util.Map;

public final class Meta {
    public static final Expression id = new Expression() {
        @Override
        Object evaluate(String id, Map<String, Object> properties) {
            return id;
        }
    };

    private Meta() {
    }
}
