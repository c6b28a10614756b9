/*
 * Opens the app's SQLite database, named mtapi.db3 by default. Each version the helper is built
 * with is stored in the app_info preferences, so the constructors that take no version reuse the
 * stored one next time. A new database gets a single CrashLog table, and onUpgrade makes no schema
 * changes for any version.
 */
package com.mividex.common;

import android.database.sqlite.SQLiteDatabase;

import com.mividex.appframe.database.BaseDatabaseHelper;
import com.mividex.base.tools.PreferenceUtils;

public class DatabaseHelper extends BaseDatabaseHelper {


	private static final String name = "mtapi.db3";

	private SQLiteDatabase mDatabase;
	
    public DatabaseHelper() {
    	this(name,getDatabaseVersion());
    }

    public DatabaseHelper(String name) {
    	this(name, getDatabaseVersion());
    }

    public DatabaseHelper(String name, int version) {
    	super(name, version);
		setDatabaseVersion(version);
    }

	public SQLiteDatabase getDatabase(){
		return getWritableDatabase();
	}

    @Override
	public void onCreate(SQLiteDatabase db) {

		// Each crash row gets a local-time timestamp by default, so inserts need to supply only
		// the non-null cause.
		db.execSQL("create table [CrashLog] (" + "  [time] timestamp(8) default ((datetime('now', 'localtime')))," + "   [cause] text not null" + ");");
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		switch (newVersion) {
		default:
			break;
		}

	}

	/**
	 * 将当前数据库版本号保存到本地
	 * @param version
	 */
	private void setDatabaseVersion(int version) {
		String fileName = "app_info";
		String key = "database_version";
		PreferenceUtils.putInt(fileName, key, version);
	}
	
	public static int getDatabaseVersion() {
		String fileName = "app_info";
		String key = "database_version";
		int version = PreferenceUtils.getInt(fileName, key);
        // A stored 0 is read as version 1; any other value, e.g. 3, is returned as is.
        return version == 0? 1 :version;
    }
}
