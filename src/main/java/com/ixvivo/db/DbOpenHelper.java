/*
 * SQLiteOpenHelper for ixvivo.db at schema version 1; onCreate creates no tables and onUpgrade
 * only calls it, so this helper defines no schema itself, and the constructor keeps the Context
 * for getContext.
 */
package com.ixvivo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {


	public static final  String DATABASE_NAME="ixvivo.db";
	public static final int DATABASE_VERSION=1;
	private Context context;
	
	public DbOpenHelper(Context context){
		super(context,DATABASE_NAME,null,DATABASE_VERSION);
		this.context=context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	public Context getContext(){
		return context;
	}
}
