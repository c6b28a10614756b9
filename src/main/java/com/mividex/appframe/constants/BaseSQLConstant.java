package com.mividex.appframe.constants;

/**
 * SQL操作常量
 */
public class BaseSQLConstant {

    /**
     * 崩溃日志表
     * @see #CREATE_TABLE_CRASH_LOG
     * 格式
     * create table [CrashLog] (
     *  [time] timestamp(8) default ((datetime('now', 'localtime'))),
     *  [cause] text not null)
     */
    public static final String TABLE_CRASH_LOG = "CrashLog";

    /**
     * 创建崩溃日志表
     */
    public static final String CREATE_TABLE_CRASH_LOG = "create table [" + TABLE_CRASH_LOG + "] (" +
            "  [time] timestamp(8) default ((datetime('now', 'localtime'))), " +
            "  [cause] text not null);";

}
