package com.ms.sdk.base.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * One SQLite table of the SDK; the database may be opened later by the table itself.
 */
public abstract class BaseTable {
    protected SQLiteDatabase mDB;

    public BaseTable(SQLiteDatabase db) {
        this.mDB = db;
    }

    protected abstract String getTableName();
}
