/*
 * Stand-in for Couchbase Lite 2.x (its Android build needs a native library that cannot load
 * here): the members that the app calls, over documents kept in a JSON file under the app's files
 * folder.
 */
package com.couchbase.lite;

import java.util.Map;
import java.util.Objects;

/**
 * A value computed from one document: a property, the document id, a constant, or a comparison.
 */
public abstract class Expression {

    abstract Object evaluate(String id, Map<String, Object> properties);

    public static Expression property(final String name) {
        return new Expression() {
            @Override
            Object evaluate(String id, Map<String, Object> properties) {
                return properties.get(name);
            }
        };
    }

    static Expression constant(final Object value) {
        return new Expression() {
            @Override
            Object evaluate(String id, Map<String, Object> properties) {
                return value;
            }
        };
    }

    public static Expression string(String value) {
        return constant(value);
    }

    public static Expression intValue(int value) {
        return constant(value);
    }

    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    public Expression equalTo(final Expression other) {
        final Expression self = this;
        return new Expression() {
            @Override
            Object evaluate(String id, Map<String, Object> properties) {
                Object a = self.evaluate(id, properties);
                Object b = other.evaluate(id, properties);
                return a instanceof Number && b instanceof Number ? compare(a, b) == 0 : Objects.equals(a, b);
            }
        };
    }

    public Expression and(final Expression other) {
        final Expression self = this;
        return new Expression() {
            @Override
            Object evaluate(String id, Map<String, Object> properties) {
                return Boolean.TRUE.equals(self.evaluate(id, properties))
                        && Boolean.TRUE.equals(other.evaluate(id, properties));
            }
        };
    }
}
