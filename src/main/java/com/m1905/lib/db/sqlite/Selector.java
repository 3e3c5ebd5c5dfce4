package com.m1905.lib.db.sqlite;

/** Which rows of an entity's table a query returns. The value is bound as an SQL parameter. */
public class Selector<T> {

    private final Class<T> type;
    private String where;
    private String[] args;

    private Selector(Class<T> type) {
        this.type = type;
    }

    public static <T> Selector<T> from(Class<T> type) {
        return new Selector<T>(type);
    }

    /** op is an SQL comparison such as "=" or "!=". */
    public Selector<T> where(String column, String op, Object value) {
        where = "\"" + column + "\" " + op + " ?";
        args = new String[] { String.valueOf(value) };
        return this;
    }

    public Class<T> getType() {
        return type;
    }

    public String getWhere() {
        return where;
    }

    public String[] getArgs() {
        return args;
    }
}
