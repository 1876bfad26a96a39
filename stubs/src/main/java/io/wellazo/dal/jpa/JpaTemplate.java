/* Stand-in for the platform framework (not served by any registry): only what this project calls. */
package io.wellazo.dal.jpa;

import io.wellazo.core.page.Page;
import io.wellazo.core.page.Pagination;
import io.wellazo.dal.jpa.annotation.Column;
import io.wellazo.dal.jpa.annotation.GeneratorValue;
import io.wellazo.dal.jpa.annotation.Id;
import io.wellazo.dal.jpa.annotation.Table;
import io.wellazo.dal.jpa.criterial.condition.QueryCondition;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang3.RandomStringUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;
import org.springframework.util.ReflectionUtils;

/**
 * Reads and writes the entities ({@code @Table}, {@code @Id}, {@code @Column}) over the Boot
 * DataSource. Rows map back by column name in camelCase, every value goes in as a parameter.
 */
@Component
public class JpaTemplate {

    private final JdbcTemplate jdbcTemplate;

    public JpaTemplate(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    public JdbcTemplate getJdbcTemplate() {
        return jdbcTemplate;
    }

    /** Saves the entity and returns its id: a preset id is kept, else one is generated. */
    public <T> T save(Object entity, Class<T> idType) {
        Field idField = idField(entity.getClass());
        if (ReflectionUtils.getField(idField, entity) == null) {
            ReflectionUtils.setField(idField, entity,
                    RandomStringUtils.randomAlphanumeric(idField.getAnnotation(GeneratorValue.class).length()));
        }
        List<String> columns = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        for (Field field : columnFields(entity.getClass())) {
            columns.add(field.getAnnotation(Column.class).name());
            args.add(ReflectionUtils.getField(field, entity));
        }
        jdbcTemplate.update("INSERT INTO " + table(entity.getClass()) + " (" + String.join(", ", columns)
                + ") VALUES (" + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")", args.toArray());
        return idType.cast(ReflectionUtils.getField(idField, entity));
    }

    /** Writes the entity's non-null columns to the row of its id. */
    public void update(Object entity) {
        Field idField = idField(entity.getClass());
        List<String> sets = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        for (Field field : columnFields(entity.getClass())) {
            Object value = ReflectionUtils.getField(field, entity);
            if (value != null && field != idField) {
                sets.add(field.getAnnotation(Column.class).name() + " = ?");
                args.add(value);
            }
        }
        if (sets.isEmpty()) {
            return;
        }
        args.add(ReflectionUtils.getField(idField, entity));
        jdbcTemplate.update("UPDATE " + table(entity.getClass()) + " SET " + String.join(", ", sets) + " WHERE "
                + idColumn(entity.getClass()) + " = ?", args.toArray());
    }

    public void delete(Class<?> entityClass, Object id) {
        jdbcTemplate.update("DELETE FROM " + table(entityClass) + " WHERE " + idColumn(entityClass) + " = ?", id);
    }

    public <T> T findOne(Class<T> entityClass, Object id) {
        List<T> found = jdbcTemplate.query("SELECT * FROM " + table(entityClass) + " WHERE " + idColumn(entityClass)
                + " = ?", new BeanPropertyRowMapper<>(entityClass), id);
        return found.isEmpty() ? null : found.get(0);
    }

    public <T> List<T> findAll(Class<T> entityClass) {
        return jdbcTemplate.query("SELECT * FROM " + table(entityClass), new BeanPropertyRowMapper<>(entityClass));
    }

    public <T> List<T> findList(Class<T> entityClass, List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        return jdbcTemplate.query("SELECT * FROM " + table(entityClass) + " WHERE " + idColumn(entityClass) + " IN ("
                + String.join(", ", Collections.nCopies(ids.size(), "?")) + ")",
                new BeanPropertyRowMapper<>(entityClass), ids.toArray());
    }

    /** Rows of the condition's entity table, mapped to the given class. */
    public <T> List<T> findList(QueryCondition condition, Class<T> entityClass) {
        return jdbcTemplate.query(select(condition), new BeanPropertyRowMapper<>(entityClass),
                condition.getArgs().toArray());
    }

    public <T> Pagination<T> findPage(QueryCondition condition, Class<T> entityClass) {
        return jdbcTemplate.findPage(select(condition), condition.getArgs().toArray(), condition.getPage(),
                new BeanPropertyRowMapper<>(entityClass));
    }

    private static String select(QueryCondition condition) {
        return "SELECT * FROM " + table(condition.getEntityClass())
                + (condition.getWhere().isEmpty() ? "" : " WHERE " + condition.getWhere())
                + (condition.getOrderBy().isEmpty() ? "" : " ORDER BY " + condition.getOrderBy());
    }

    /** The column of an entity's property; an unknown property is refused. */
    public static String column(Class<?> entityClass, String property) {
        Field field = ReflectionUtils.findField(entityClass, property);
        if (field == null || !field.isAnnotationPresent(Column.class)) {
            throw new IllegalArgumentException("no column for " + entityClass.getSimpleName() + "." + property);
        }
        return field.getAnnotation(Column.class).name();
    }

    private static String table(Class<?> entityClass) {
        return entityClass.getAnnotation(Table.class).name();
    }

    private static List<Field> columnFields(Class<?> entityClass) {
        List<Field> fields = new ArrayList<>();
        ReflectionUtils.doWithFields(entityClass, field -> {
            ReflectionUtils.makeAccessible(field);
            fields.add(field);
        }, field -> field.isAnnotationPresent(Column.class));
        return fields;
    }

    private static Field idField(Class<?> entityClass) {
        for (Field field : columnFields(entityClass)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(entityClass.getSimpleName() + " has no @Id");
    }

    private static String idColumn(Class<?> entityClass) {
        return idField(entityClass).getAnnotation(Column.class).name();
    }

    /** Spring's JdbcTemplate with the platform's paged query. */
    public static class JdbcTemplate extends org.springframework.jdbc.core.JdbcTemplate {

        public JdbcTemplate(DataSource dataSource) {
            super(dataSource);
        }

        public <T> Pagination<T> findPage(String sql, Object[] args, Page page, RowMapper<T> rowMapper) {
            Page p = page == null ? new Page() : page;
            int total = queryForObject("SELECT COUNT(*) FROM (" + sql + ") counted", Integer.class, args);
            Object[] pageArgs = new Object[args.length + 2];
            System.arraycopy(args, 0, pageArgs, 0, args.length);
            pageArgs[args.length] = p.getPageSize();
            pageArgs[args.length + 1] = (p.getCurrentPage() - 1) * p.getPageSize();
            Pagination<T> pagination = new Pagination<>();
            pagination.setCurrentPage(p.getCurrentPage());
            pagination.setPageSize(p.getPageSize());
            pagination.setTotalRecord(total);
            pagination.setTotalPage((total + p.getPageSize() - 1) / p.getPageSize());
            pagination.setDataList(query(sql + " LIMIT ? OFFSET ?", rowMapper, pageArgs));
            return pagination;
        }
    }
}
