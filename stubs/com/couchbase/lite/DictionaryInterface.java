/*
 * Stand-in for Couchbase Lite 2.x (its Android build needs a native library that cannot load
 * here): the members that the app calls, over documents kept in a JSON file under the app's files
 * folder.
 */
package com.couchbase.lite;

import java.util.Date;

/**
 * Read access shared by documents and dictionaries.
 */
public interface DictionaryInterface {
    String getString(String key);

    int getInt(String key);

    Date getDate(String key);

    Dictionary getDictionary(String key);

    Array getArray(String key);
}
