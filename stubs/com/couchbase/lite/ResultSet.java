/*
 * Stand-in for Couchbase Lite 2.x (its Android build needs a native library that cannot load
 * here): the members that the app calls, over documents kept in a JSON file under the app's files
 * folder.
 */
package com.couchbase.lite;

import java.util.Iterator;
import java.util.List;

public final class ResultSet {
    private final Iterator<Result> results;

    ResultSet(List<Result> results) {
        this.results = results.iterator();
    }

    /**
     * The next row, or null after the last.
     */
    public Result next() {
        return results.hasNext() ? results.next() : null;
    }
}
