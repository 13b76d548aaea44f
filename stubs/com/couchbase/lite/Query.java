/*
 * Stand-in for Couchbase Lite 2.x (its Android build needs a native library that cannot load
 * here): the members that the app calls, over documents kept in a JSON file under the app's files
 * folder.
 */
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * select ... from ... where ... orderBy ..., evaluated over the database's documents on execute.
 */
public final class Query {
    private final SelectResult[] select;
    private DataSource from;
    private Expression where;
    private Ordering[] orderings = new Ordering[0];

    Query(SelectResult[] select) {
        this.select = select;
    }

    public Query from(DataSource source) {
        from = source;
        return this;
    }

    public Query where(Expression expression) {
        where = expression;
        return this;
    }

    public Query orderBy(Ordering... orderings) {
        this.orderings = orderings;
        return this;
    }

    public ResultSet execute() throws CouchbaseLiteException {
        List<Map.Entry<String, Map<String, Object>>> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> row : from.database.documents.entrySet()) {
            if (where == null || Boolean.TRUE.equals(where.evaluate(row.getKey(), row.getValue()))) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> {
            for (Ordering ordering : orderings) {
                int order = Expression.compare(ordering.expression.evaluate(a.getKey(), a.getValue()),
                        ordering.expression.evaluate(b.getKey(), b.getValue()));
                if (order != 0) {
                    return ordering.descending ? -order : order;
                }
            }
            return 0;
        });
        List<Result> results = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> row : rows) {
            Object[] values = new Object[select.length];
            for (int i = 0; i < select.length; i++) {
                values[i] = select[i].expression.evaluate(row.getKey(), row.getValue());
            }
            results.add(new Result(values));
        }
        return new ResultSet(results);
    }
}
