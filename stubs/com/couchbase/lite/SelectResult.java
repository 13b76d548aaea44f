/*
 * Stand-in for Couchbase Lite 2.x (its Android build needs a native library that cannot load
 * here): the members that the app calls, over documents kept in a JSON file under the app's files
 * folder.
 */
package com.couchbase.lite;

public final class SelectResult {
    final Expression expression;

    private SelectResult(Expression expression) {
        this.expression = expression;
    }

    public static SelectResult expression(Expression expression) {
        return new SelectResult(expression);
    }
}
