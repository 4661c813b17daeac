/*
 * Single shared holder of a writable SQLite database opened through DbOpenHelper, offering a raw
 * table query. getInstance uses double-checked locking on the class with a volatile field, so only
 * one instance is built even when first calls race. close releases helper and database and clears
 * the instance under the same lock, so a later getInstance opens a new one.
 */
package com.ixvivo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {

	private DbOpenHelper dbHelper;
	private SQLiteDatabase database;

	private static volatile DatabaseManager instance;

	private DatabaseManager(Context context) {
		dbHelper = new DbOpenHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	public static DatabaseManager getInstance(Context context) {
		if (instance == null) {
			synchronized (DatabaseManager.class) {
				if (instance == null) {
					instance = new DatabaseManager(context);
				}

			}
		}
		return instance;
	}

	/** 关闭 */
	public void close() {
		synchronized (DatabaseManager.class) {
			dbHelper.close();
			dbHelper = null;
			database.close();
			database = null;
			instance = null;
		}

	}

	/**
	 * @param columns
	 *            select column<br/>
	 * @param selection
	 *            where <br/>
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param table
	 *            查询表
	 * @return
	 */
	public Cursor query(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String table) {
		// The arguments are passed on with the table first, as SQLiteDatabase.query expects; the
		// caller owns the returned Cursor and must close it.
		Cursor cursor = database.query(table, columns, selection,
				selectionArgs, groupBy, having, orderBy);
		return cursor;
	}

}
