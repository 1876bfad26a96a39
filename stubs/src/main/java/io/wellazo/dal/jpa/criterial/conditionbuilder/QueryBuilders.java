/* Stand-in for the platform framework (not served by any registry): only what this project calls. */
package io.wellazo.dal.jpa.criterial.conditionbuilder;

import io.wellazo.core.order.Order;
import io.wellazo.core.page.Page;
import io.wellazo.dal.jpa.JpaTemplate;
import io.wellazo.dal.jpa.criterial.condition.QueryCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringJoiner;

/**
 * Builds a QueryCondition on an entity. Property names become the entity's column names; a null
 * value, or an empty array, adds no condition. Every value goes in as a parameter.
 */
public class QueryBuilders {

    private final Class<?> entityClass;

    private final StringJoiner where = new StringJoiner(" AND ");

    private final List<Object> args = new ArrayList<>();

    private final StringJoiner orderBy = new StringJoiner(", ");

    private Page page;

    private QueryBuilders(Class<?> entityClass) {
        this.entityClass = entityClass;
    }

    public static QueryBuilders createQuery(Class<?> entityClass) {
        return new QueryBuilders(entityClass);
    }

    public QueryBuilders eq(String property, Object value) {
        if (value != null) {
            where.add(JpaTemplate.column(entityClass, property) + " = ?");
            args.add(value);
        }
        return this;
    }

    public QueryBuilders like(String property, String value) {
        if (value != null) {
            where.add(JpaTemplate.column(entityClass, property) + " LIKE ?");
            args.add("%" + value + "%");
        }
        return this;
    }

    public QueryBuilders in(String property, Object[] values) {
        if (values != null && values.length > 0) {
            where.add(JpaTemplate.column(entityClass, property) + " IN ("
                    + String.join(", ", Collections.nCopies(values.length, "?")) + ")");
            args.addAll(List.of(values));
        }
        return this;
    }

    public QueryBuilders pagination(Page page) {
        this.page = page;
        return this;
    }

    public QueryBuilders orders(List<Order> orders) {
        if (orders != null) {
            for (Order order : orders) {
                orderBy.add(JpaTemplate.column(entityClass, order.getName()) + " " + order.getOrderType());
            }
        }
        return this;
    }

    public QueryCondition get() {
        return new QueryCondition(entityClass, where.toString(), args, orderBy.toString(), page);
    }
}
