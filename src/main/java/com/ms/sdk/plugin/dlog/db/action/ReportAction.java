/*
 * Queues report payloads in a SQLite table with an autoincrement integer id. add inserts the
 * content and writes the new row id back into the bean. get reads up to N queued rows as beans.
 * delete removes rows by their bean ids, so beans from add or get can be passed back to remove
 * exactly those rows. Every operation first obtains a handle through checkDB and logs and swallows
 * exceptions, so failures show up as null, an empty list or no effect.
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
import com.ms.sdk.plugin.dlog.modle.ReportDataBean;
import com.ms.sdk.plugin.dlog.utils.ContextCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:上报数据表行为
 */
public class ReportAction extends BaseTable {

    private final static String TAG = "DLOG:ReportAction";

    public ReportAction(SQLiteDatabase dbInstance) {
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
        // Produces table reportData with report_id INTEGER PRIMARY KEY AUTOINCREMENT,
        // report_content TEXT and report_state INTEGER DEFAULT 0. This class never writes
        // report_state, so the column stays 0.
        sqlBuilder.append("CREATE TABLE IF NOT EXISTS ").append(Table.TABLE_NAME)
                .append(" (")
                .append(Table.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(Table.CONTENT).append(" TEXT,")
                .append(Table.STATE).append(" INTEGER DEFAULT 0);");
        return sqlBuilder.toString();
    }

    /**
     * 添加数据
     *
     * @param report
     */
    public ReportDataBean add(ReportDataBean report) {
        try {
            if (!checkDB()) {
                // Null comes back only when no database handle is available; other failures still
                // return the bean.
                return null;
            }
            ContentValues values = new ContentValues();
            values.put(Table.CONTENT, report.getContent());
            // insert returns -1 on failure, and then the bean keeps its old id. The cast to int
            // would truncate a row id above Integer.MAX_VALUE.
            long insert = mDB.insert(Table.TABLE_NAME, null, values);
            if (insert > -1) {
                report.set_id((int) insert);
            }
        } catch (Exception e) {
            MSLog.d(TAG, e.toString());
        }
        return report;
    }

    /**
     * 查询N条日志
     *
     * @return
     */
    public List<ReportDataBean> get(int num) {
        Cursor cursor = null;
        List<ReportDataBean> reportList = new ArrayList<>();
        try {
            if (!checkDB()) {
                return reportList;
            }
            // There is no filter and no ORDER BY, only a LIMIT of num. The query reads
            // report_state, but only columns 0 and 1 go into each bean.
            cursor = mDB.query(Table.TABLE_NAME, Table.PROJECTION, null, null, null, null, null, String.valueOf(num));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    String content = cursor.getString(1);
                    ReportDataBean reportDataBean = new ReportDataBean(id, content);
                    reportList.add(reportDataBean);
                }
            }
        } catch (Exception e) {
            MSLog.d(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return reportList;
    }

    /**
     * 删除传入的数据
     *
     * @param reports 包含数据
     */
    public void delete(List<ReportDataBean> reports) {
        try {
            if (!checkDB()) {
                return;
            }
            for (ReportDataBean report : reports) {
                // Relies on ids set by add or get; a bean whose insert failed keeps whatever id it
                // already had, and that id is what gets deleted.
                String[] args = new String[]{String.valueOf(report.get_id())};
                mDB.delete(Table.TABLE_NAME, Table.ID + "=?", args);
            }
        } catch (Exception e) {
            MSLog.d(TAG, e.toString());
        }
    }

    public static class Table implements BaseColumns {

        public static final String TABLE_NAME = "reportData";

        public static final String ID = "report_id";

        public static final String CONTENT = "report_content";

        public static final String STATE = "report_state";

        public static final String[] PROJECTION = new String[]{
                ID,
                CONTENT,
                STATE,
        };
    }

    private boolean checkDB() {
        if (mDB == null) {
            // This passes ContextCache.get() to getDatabase, where HeartBeatAction passes
            // ApplicationCache.get().
            mDB = DataBase.getInstance(ApplicationCache.get()).getDatabase(ContextCache.get());
        }
        return mDB != null;
    }
}
