/*
 * Stand-in for Couchbase Lite 2.x (its Android build needs a native library that cannot load
 * here): the members that the app calls, over documents kept in a JSON file under the app's files
 * folder.
 */
package com.couchbase.lite;

public final class Ordering {
    final Expression expression;
    boolean descending;

    private Ordering(Expression expression) {
        this.expression = expression;
    }

    public static Ordering expression(Expression expression) {
        return new Ordering(expression);
    }

    public Ordering descending() {
        descending = true;
        return this;
    }
}
