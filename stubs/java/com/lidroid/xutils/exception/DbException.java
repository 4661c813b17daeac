// Stands in for xUtils 2 (com.lidroid.xutils.exception.DbException): written from the app's callers.
package com.lidroid.xutils.exception;

/**
 * A failure of a DbUtils call: the SQLite error, or a bean that cannot be mapped to a row.
 */
public class DbException extends Exception {

	private static final long serialVersionUID = 1L;

	public DbException(String detailMessage) {
		super(detailMessage);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
