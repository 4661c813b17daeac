// Stands in for xUtils 2 (com.lidroid.xutils.DbUtils): written from the app's callers.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps beans in SQLite through android.database.sqlite. A bean class is one table (named by
 * {@link Table}, else its class name with '_' for '.'), created when a first bean is saved; its
 * id is the field named "id" nearest the class itself; every other field of a stored type
 * (String, numbers, booleans) is a column (named by {@link Column}, else the field name), except
 * static and {@link Transient} fields. Finds on a table not yet created answer null. Values always
 * go to SQLite as parameters.
 */
public class DbUtils {

	private final SQLiteDatabase database;

	private final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

	private final Set<String> createdTables = Collections.synchronizedSet(new HashSet<String>());

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/** Opens (or creates) the database that config names. */
	public static DbUtils create(DaoConfig config) {
		// Each call opens a new database handle in this stub, while xUtils keeps one DbUtils per
		// database name and returns that same instance on later calls.
		SQLiteDatabase db;
		if (TextUtils.isEmpty(config.dbDir)) {
			db = config.context.openOrCreateDatabase(config.dbName, 0, null);
		} else {
			File dir = new File(config.dbDir);
			dir.mkdirs();
			db = SQLiteDatabase.openOrCreateDatabase(new File(dir, config.dbName), null);
		}
		return new DbUtils(db);
	}

	/** Saves the bean, replacing the row that has its id. */
	public void saveOrUpdate(Object entity) throws DbException {
		try {
			TableInfo table = tableOf(entity.getClass());
			createTableIfNotExist(table);
			replace(table, entity);
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Saves each bean of the list in turn, as saveOrUpdate; the first failure stops. */
	public void saveOrUpdateAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		for (Object entity : entities) {
			saveOrUpdate(entity);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		TableInfo table = tableOf(entityType);
		List<T> found = findAll(Selector.from(entityType).where(table.idColumn, "=", idValue).limit(1));
		return found == null || found.isEmpty() ? null : found.get(0);
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		TableInfo table = tableOf(selector.getEntityType());
		if (!tableIsExist(table)) {
			return null;
		}
		List<String> args = new ArrayList<String>();
		String sql = selector.toSql(table.name, args);
		List<T> result = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, args.toArray(new String[args.size()]));
			while (cursor.moveToNext()) {
				result.add((T) toEntity(table, cursor));
			}
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/** Deletes the row that has the bean's id. */
	public void delete(Object entity) throws DbException {
		TableInfo table = tableOf(entity.getClass());
		if (!tableIsExist(table)) {
			return;
		}
		try {
			Object id = table.idField.get(entity);
			if (id == null) {
				throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
			}
			database.execSQL("DELETE FROM \"" + table.name + "\" WHERE \"" + table.idColumn + "\" = ?",
					new Object[] { toDbValue(id) });
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Deletes each bean of the list in turn, as delete; the first failure stops. */
	public void deleteAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		for (Object entity : entities) {
			delete(entity);
		}
	}

	private void replace(TableInfo table, Object entity) throws Exception {
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		Object[] values = new Object[table.columns.size() + 1];
		names.append('"').append(table.idColumn).append('"');
		marks.append('?');
		values[0] = toDbValue(table.idField.get(entity));
		int i = 1;
		for (Map.Entry<String, Field> column : table.columns.entrySet()) {
			names.append(",\"").append(column.getKey()).append('"');
			marks.append(",?");
			values[i++] = toDbValue(column.getValue().get(entity));
		}
		database.execSQL("INSERT OR REPLACE INTO \"" + table.name + "\" (" + names + ") VALUES ("
				+ marks + ")", values);
	}

	private Object toEntity(TableInfo table, Cursor cursor) throws Exception {
		Object entity = table.type.getDeclaredConstructor().newInstance();
		readField(entity, table.idField, cursor, cursor.getColumnIndex(table.idColumn));
		for (Map.Entry<String, Field> column : table.columns.entrySet()) {
			readField(entity, column.getValue(), cursor, cursor.getColumnIndex(column.getKey()));
		}
		return entity;
	}

	private static void readField(Object entity, Field field, Cursor cursor, int index)
			throws IllegalAccessException {
		if (index < 0) {
			return;
		}
		Class<?> t = field.getType();
		if (cursor.isNull(index)) {
			if (!t.isPrimitive()) {
				field.set(entity, null);
			}
		} else if (t == String.class) {
			field.set(entity, cursor.getString(index));
		} else if (t == int.class || t == Integer.class) {
			field.set(entity, cursor.getInt(index));
		} else if (t == long.class || t == Long.class) {
			field.set(entity, cursor.getLong(index));
		} else if (t == double.class || t == Double.class) {
			field.set(entity, cursor.getDouble(index));
		} else if (t == float.class || t == Float.class) {
			field.set(entity, cursor.getFloat(index));
		} else if (t == boolean.class || t == Boolean.class) {
			field.set(entity, cursor.getInt(index) == 1);
		}
	}

	private static Object toDbValue(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? 1L : 0L;
		}
		return value;
	}

	private static String dbType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		} else if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		} else if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		return null;
	}

	private boolean tableIsExist(TableInfo table) throws DbException {
		if (createdTables.contains(table.name)) {
			return true;
		}
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
					new String[] { table.name });
			if (cursor.moveToNext() && cursor.getInt(0) > 0) {
				createdTables.add(table.name);
				return true;
			}
			return false;
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void createTableIfNotExist(TableInfo table) throws DbException {
		if (tableIsExist(table)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name)
				.append("\" (\"").append(table.idColumn).append("\" ")
				.append(dbType(table.idField.getType())).append(" PRIMARY KEY");
		for (Map.Entry<String, Field> column : table.columns.entrySet()) {
			sql.append(", \"").append(column.getKey()).append("\" ")
					.append(dbType(column.getValue().getType()));
		}
		sql.append(')');
		try {
			database.execSQL(sql.toString());
		} catch (Exception e) {
			throw new DbException(e);
		}
		createdTables.add(table.name);
	}

	private synchronized TableInfo tableOf(Class<?> type) throws DbException {
		TableInfo table = tables.get(type);
		if (table == null) {
			table = new TableInfo(type);
			tables.put(type, table);
		}
		return table;
	}

	/** How one bean class lies in its table. */
	private static final class TableInfo {

		final Class<?> type;

		final String name;

		final Field idField;

		final String idColumn;

		final LinkedHashMap<String, Field> columns = new LinkedHashMap<String, Field>();

		TableInfo(Class<?> type) throws DbException {
			this.type = type;
			Table t = type.getAnnotation(Table.class);
			name = t != null ? t.name() : type.getName().replace('.', '_');
			// Only a non-static field named id counts as the id in this stub, while xUtils also
			// accepts a field carrying its Id annotation or a field named _id.
			Field id = null;
			for (Class<?> c = type; id == null && c != Object.class && c != null; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (f.getName().equals("id") && !Modifier.isStatic(f.getModifiers())) {
						id = f;
						break;
					}
				}
			}
			if (id == null) {
				throw new DbException("field 'id' not found in " + type.getName());
			}
			idField = id;
			idField.setAccessible(true);
			idColumn = columnName(idField);
			for (Class<?> c = type; c != Object.class && c != null; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					// This stub silently leaves out fields whose type dbType does not map
					// (anything but String, int, long, double, float, boolean and their boxes),
					// while xUtils also stores types such as Date, byte[], short and char.
					if (Modifier.isStatic(f.getModifiers()) || f.getAnnotation(Transient.class) != null
							|| f.getName().equals(idField.getName()) || dbType(f.getType()) == null) {
						continue;
					}
					String column = columnName(f);
					if (!columns.containsKey(column)) {
						f.setAccessible(true);
						columns.put(column, f);
					}
				}
			}
		}

		private static String columnName(Field f) {
			Column c = f.getAnnotation(Column.class);
			return c != null ? c.column() : f.getName();
		}
	}

	/** Where the database lies: dbDir/xUtils.db, or the app's own database folder without dbDir. */
	public static class DaoConfig {

		private final Context context;

		private final String dbName = "xUtils.db";

		private String dbDir;

		public DaoConfig(Context context) {
			this.context = context.getApplicationContext();
		}

		public void setDbDir(String dbDir) {
			this.dbDir = dbDir;
		}
	}
}
