/*
 * One report row. The one-argument constructor sets the id to -1, and set_id can fill in the row
 * id later; the content can't change once built.
 */
package com.ms.sdk.plugin.dlog.modle;

/**
 * One queued report: its row id and its JSON content.
 */
public class ReportDataBean {
    private int _id;
    private final String content;

    public ReportDataBean(String content) {
        this(-1, content);
    }

    public ReportDataBean(int id, String content) {
        this._id = id;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int id) {
        this._id = id;
    }
}
