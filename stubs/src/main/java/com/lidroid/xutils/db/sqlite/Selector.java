// Stand-in for xUtils 2's (com.lidroid.xutils) Selector: which rows of a class's table to read.
package com.lidroid.xutils.db.sqlite;

public class Selector {
    final Class<?> type;
    WhereBuilder where;
    int limit = -1;

    private Selector(Class<?> type) {
        this.type = type;
    }

    public static Selector from(Class<?> type) {
        return new Selector(type);
    }

    public Selector where(WhereBuilder where) {
        this.where = where;
        return this;
    }

    public Selector where(String column, String op, Object value) {
        return where(WhereBuilder.b(column, op, value));
    }

    public Selector and(String column, String op, Object value) {
        if (where == null) return where(column, op, value);
        where.and(column, op, value);
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return type;
    }

    public WhereBuilder getWhere() {
        return where;
    }

    public int getLimit() {
        return limit;
    }
}
