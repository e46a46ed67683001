/*
 * Holds the clause and its arguments; each call to where replaces both.
 */
package com.litesuits.orm.db.assit;

/**
 * Stand-in for the LiteOrm library (not served): a where clause over an entity's table, its
 * values bound as parameters.
 */
public class WhereBuilder {
    public final Class<?> entity;
    public String where;
    public Object[] whereArgs = new Object[0];

    public WhereBuilder(Class<?> entity) {
        this.entity = entity;
    }

    public WhereBuilder where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }
}
