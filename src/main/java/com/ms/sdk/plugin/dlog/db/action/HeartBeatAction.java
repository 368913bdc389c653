/*
 * Stores heartbeat records in a SQLite table keyed by a text id. add upserts one record, get reads
 * up to N records other than a given id, and delete removes records by the keys of a map. Each
 * operation first makes sure of a database handle through checkDB, which falls back to the shared
 * DataBase when the constructor got none. Exceptions are logged and swallowed, so callers see an
 * empty map or no effect instead of an error. A map returned by get can be passed straight to
 * delete once those records are handled.
 */
package com.ms.sdk.plugin.dlog.db.action;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.ms.sdk.base.db.BaseTable;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.dlog.db.action.base.DataBase;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:心跳数据表行为
 */
public class HeartBeatAction extends BaseTable {

    private final static String TAG = "DLOG:HeartBeatAction";

    public HeartBeatAction(SQLiteDatabase dbInstance) {
        super(dbInstance);
    }

    @Override
    protected String getTableName() {
        return Table.TABLE_NAME;
    }

    /**
     * create table sql
     *
     * @return
     */
    public static String createTable() {
        StringBuilder sqlBuilder = new StringBuilder();
        // Produces "CREATE TABLE IF NOT EXISTS heartBeat (heart_beat_id TEXT PRIMARY
        // KEY,heart_beat_content TEXT);". The id is unique, and running the statement again does
        // nothing.
        sqlBuilder.append("CREATE TABLE IF NOT EXISTS ").append(Table.TABLE_NAME)
                .append(" (")
                .append(Table.HEART_BEAT_ID).append(" TEXT PRIMARY KEY,")
                .append(Table.CONTENT).append(" TEXT);");
        return sqlBuilder.toString();
    }

    /**
     * 添加数据
     *
     * @param heartBeatContent
     */
    public void add(String heartBeatId, String heartBeatContent) {
        try {
            if (!checkDB()) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put(Table.HEART_BEAT_ID, heartBeatId);
            values.put(Table.CONTENT, heartBeatContent);
            // With CONFLICT_REPLACE, adding an id that already exists replaces its content instead
            // of failing.
            mDB.insertWithOnConflict(Table.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            MSLog.d(TAG, e.toString());
        }
    }

    /**
     * 查询除指定id外的N条数据
     *
     * @return
     */
    public Map get(String heartBeatId, int num) {
        Cursor cursor = null;
        Map<String, String> heartBeatMap = new HashMap<>();
        try {
            if (!checkDB()) {
                return heartBeatMap;
            }
            // Skips the row whose id equals heartBeatId and returns at most num rows, with num
            // passed as the LIMIT text. With ids a, b and c, heartBeatId b and num 5, the result
            // holds a and c. There is no ORDER BY, so when more than num rows match, SQLite
            // chooses which ones come back.
            cursor = mDB.query(Table.TABLE_NAME, Table.PROJECTION,
                    Table.HEART_BEAT_ID +" !=? ", new String[]{heartBeatId},
                    null, null, null, String.valueOf(num));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    String content = cursor.getString(1);
                    // Keys come from a primary key column, so no entry overwrites another.
                    heartBeatMap.put(id, content);
                }
            }
        } catch (Exception e) {
            MSLog.d(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return heartBeatMap;
    }

    /**
     * 删除传入的数据
     *
     * @param heartBeats 包含数据
     */
    public void delete(Map<String, String> heartBeats) {
        try {
            if (!checkDB()) {
                return;
            }
            // Only the map's keys are used and its values are ignored. Each key is deleted in its
            // own statement without a transaction, so an exception part way leaves the earlier
            // deletes done.
            Collection<String> reportBeans = heartBeats.keySet();
            for (String report : reportBeans) {
                String[] args = new String[]{report};
                mDB.delete(Table.TABLE_NAME, Table.HEART_BEAT_ID + "=?", args);
            }
        } catch (Exception e) {
            MSLog.d(TAG, e.toString());
        }
    }

    public static class Table implements BaseColumns {

        public static final String TABLE_NAME = "heartBeat";

        public static final String HEART_BEAT_ID = "heart_beat_id";

        public static final String CONTENT = "heart_beat_content";

        public static final String[] PROJECTION = new String[]{
                HEART_BEAT_ID,
                CONTENT
        };
    }

    /**
     * Opens the shared database lazily and keeps the handle in mDB for later calls; false means
     * every operation becomes a no-op.
     */
    private boolean checkDB() {
        if (mDB == null) {
            mDB = DataBase.getInstance(ApplicationCache.get()).getDatabase(ApplicationCache.get());
        }
        return mDB != null;
    }
}
