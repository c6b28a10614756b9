/*
 * Takes the Context from the application instance and passes a null cursor factory, so a subclass
 * supplies only a name and a version.
 */
package com.mividex.appframe.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.mividex.base.application.BaseApplication;

/**
 * 数据库帮助类基类，上下文取自Application，子类只需提供数据库名称和版本
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public BaseDatabaseHelper(String name, int version) {
        super(BaseApplication.getInstance(), name, null, version);
    }
}
