/*
 * Opens one SQLite database per process through SQLiteOpenHelper, shared by the report and
 * heartbeat actions. getInstance builds the helper once from the application context. onCreate
 * runs both actions' table statements on first open. getDatabase opens it writable on demand and
 * logs and returns null instead of throwing, so callers must check for null.
 */
package com.ms.sdk.plugin.dlog.db.action.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.dlog.db.action.HeartBeatAction;
import com.ms.sdk.plugin.dlog.db.action.ReportAction;

/**
 * The report log's database: the queued report rows and the heartbeats of the app's runs.
 */
public class DataBase extends SQLiteOpenHelper {
    private static final String TAG = "DLOG:DataBase";
    private static final String NAME = "ms_dlog.db";
    private static final int VERSION = 1;
    /**
     * Set only inside the synchronized getInstance, so two threads can't each build a helper.
     */
    private static DataBase instance;

    private DataBase(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static synchronized DataBase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps this process-wide helper from holding on to an
            // activity that may be destroyed.
            instance = new DataBase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file has no schema yet: the report table first, then the heartbeat
        // table.
        db.execSQL(ReportAction.createTable());
        db.execSQL(HeartBeatAction.createTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The writable database, or null when it can't be opened. */
    public SQLiteDatabase getDatabase(Context context) {
        try {
            return getWritableDatabase();
        } catch (Exception e) {
            MSLog.w(TAG, "database not available", e);
            return null;
        }
    }
}
