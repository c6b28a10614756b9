/*
 * Crash-record operations: read all stored records, upload a list of them, and delete one,
 * reporting success.
 */
package com.mividex.appframe.mvp.biz;

import java.util.List;

/**
 * 上传app的崩溃日志
 */
public interface IUploadCrashBiz<T> {

    List<T> queryAllCrash();

    void uploadCrashInfo(List<T> crashList);

    boolean deleteCrashInfo(T crash);
}
