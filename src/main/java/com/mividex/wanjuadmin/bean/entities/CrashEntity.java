/*
 * Holds one recorded crash as a Serializable bean: its row id, the time it happened and the text
 * of its cause.
 */
package com.mividex.wanjuadmin.bean.entities;

import java.io.Serializable;

public class CrashEntity implements Serializable {

    private int rowid;
    private long time;// 崩溃时间
    private String cause;// 崩溃原因信息

    public int getRowid() {
        return rowid;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    /**
     * This is the only constructor and it takes all three values, so every instance starts fully
     * populated rather than empty.
     */
    public CrashEntity(int rowid, long time, String cause) {
        this.rowid = rowid;
        this.time = time;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "CrashEntity{" +
                "rowid=" + rowid +
                ", time=" + time +
                ", cause='" + cause + '\'' +
                '}';
    }
}
