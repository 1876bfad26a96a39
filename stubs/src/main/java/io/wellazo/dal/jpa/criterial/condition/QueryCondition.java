/* Stand-in for the platform framework (not served by any registry): only what this project calls. */
package io.wellazo.dal.jpa.criterial.condition;

import io.wellazo.core.page.Page;

import java.util.List;

/** A query built by QueryBuilders: the entity queried, its WHERE and ORDER BY text with their values, and the page. */
public class QueryCondition {

    private final Class<?> entityClass;

    private final String where;

    private final List<Object> args;

    private final String orderBy;

    private final Page page;

    public QueryCondition(Class<?> entityClass, String where, List<Object> args, String orderBy, Page page) {
        this.entityClass = entityClass;
        this.where = where;
        this.args = args;
        this.orderBy = orderBy;
        this.page = page;
    }

    public Class<?> getEntityClass() {
        return entityClass;
    }

    public String getWhere() {
        return where;
    }

    public List<Object> getArgs() {
        return args;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public Page getPage() {
        return page;
    }
}
