// Stands in for xUtils 2 (com.lidroid.xutils.db.sqlite.Selector): written from the app's callers.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A query over one bean class for DbUtils.findAll: conditions joined by AND, an order and a page.
 * Values are kept apart and bound as parameters; a null value compares with IS NULL.
 */
public class Selector {

	private final Class<?> entityType;

	private final StringBuilder where = new StringBuilder();

	private final List<String> whereArgs = new ArrayList<String>();

	private String orderBy;

	private int limit;

	private int offset;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String columnName, String op, Object value) {
		where.setLength(0);
		whereArgs.clear();
		return and(columnName, op, value);
	}

	public Selector and(String columnName, String op, Object value) {
		if (where.length() > 0) {
			where.append(" AND ");
		}
		where.append('"').append(columnName).append("\" ");
		if (value == null) {
			where.append("=".equals(op) ? "IS" : op).append(" NULL");
		} else {
			where.append(op).append(" ?");
			whereArgs.add(String.valueOf(value));
		}
		return this;
	}

	public Selector orderBy(String columnName, boolean desc) {
		orderBy = '"' + columnName + '"' + (desc ? " DESC" : " ASC");
		return this;
	}

	public Selector limit(int limit) {
		this.limit = limit;
		return this;
	}

	public Selector offset(int offset) {
		this.offset = offset;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/**
	 * The SELECT over the given table; its parameters are added to args in order. A page applies
	 * only when limit is above 0.
	 */
	public String toSql(String tableName, List<String> args) {
		StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(tableName).append('"');
		if (where.length() > 0) {
			sql.append(" WHERE ").append(where);
			args.addAll(whereArgs);
		}
		if (orderBy != null) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		if (limit > 0) {
			sql.append(" LIMIT ? OFFSET ?");
			args.add(String.valueOf(limit));
			args.add(String.valueOf(offset));
		}
		return sql.toString();
	}
}
