/*
 * Opens a local SQLite database and, when the file is first created, makes one table of
 * auto-numbered rows with a title column.
 */
package com.solvivik.smart.shop.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class DBHelper extends SQLiteOpenHelper {
    public DBHelper(@Nullable Context context) {
        // The fixed file name and version 1 mean onCreate runs only when this database file does
        // not yet exist.
        super(context, "my_database.db1", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //第一次创建的时候调用
        String sql = "create table t_person1 (_id integer primary key autoincrement,title varchar(200))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
