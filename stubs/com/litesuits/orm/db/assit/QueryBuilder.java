/*
 * Keeps the entity, clause and order that LiteOrm.query turns into SQL.
 */
package com.litesuits.orm.db.assit;

/**
 * Stand-in for the LiteOrm library (not served): a query over an entity's table.
 */
public class QueryBuilder<T> extends WhereBuilder {
    public String orderBy;

    public QueryBuilder(Class<T> entity) {
        super(entity);
    }

    @Override
    public QueryBuilder<T> where(String where, Object... whereArgs) {
        super.where(where, whereArgs);
        return this;
    }

    public QueryBuilder<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }
}
