/*
 * Moves locally stored crash records to the server. queryAllCrash reads every CrashLog row into
 * CrashEntity objects, uploadCrashInfo posts each one, and a successful response deletes that row
 * by its SQLite rowid. A row whose upload does not succeed stays in the table, so a later query
 * picks it up again. Each database operation opens its own DatabaseHelper and closes it before
 * returning.
 */
package com.mividex.wanjuadmin.mvp.biz;

import android.database.Cursor;
import android.database.SQLException;

import com.mividex.appframe.mvp.biz.IUploadCrashBiz;
import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.base.tools.DateUtils;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.LogUtils;
import com.mividex.common.DatabaseHelper;
import com.mividex.wanjuadmin.bean.entities.CrashEntity;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadCrashBizImp implements IUploadCrashBiz<CrashEntity> {

    @Override
    public List queryAllCrash() {
        // Stays null when the table has no rows, so callers get null rather than an empty list.
        List<CrashEntity> crashList = null;
        // rowid is selected explicitly because SQLite's * does not include it, and deleteCrashInfo
        // needs it to target a single row.
        String sql = "select rowid,* from CrashLog;";
        DatabaseHelper helper = new DatabaseHelper();
        Cursor cursor = helper.getDatabase().rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            crashList = new ArrayList<>();
            do {
                crashList.add(createCrash(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        helper.close();
        return crashList;
    }

    @Override
    public void uploadCrashInfo(final List<CrashEntity> crashList) {
        if (!EmptyUtils.isEmpty(crashList)) {
            String url = ApiConstant.UPLOAD_CRASH_LOG;
            for (final CrashEntity entity : crashList) {
                HashMap<String, Object> param = new HashMap<>();
                param.put("time", entity.getTime());
                param.put("cause", entity.getCause());

                // Sends one request per record. Only onSuccess is overridden, so only a successful
                // post removes the row.
                HttpsUtils.getInstance().post(url, param, new RequestCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        deleteCrashInfo(entity);
                    }

                });
            }
        }
    }

    @Override
    public boolean deleteCrashInfo(CrashEntity crash) {
        boolean result = false;
        // The row is identified solely by the rowid captured in queryAllCrash.
        String sql = "delete from [CrashLog] where rowid = " + crash.getRowid() + ";";
        DatabaseHelper helper = new DatabaseHelper();
        try {
            helper.getDatabase().execSQL(sql);
            result = true;
        } catch (SQLException e) {
            LogUtils.e(e);
        } finally {
            helper.close();
        }
        return result;
    }

    private CrashEntity createCrash(Cursor cursor) {
        int rowid = cursor.getInt(cursor.getColumnIndex("rowid"));
        // The stored time text is parsed with the pattern yyyy-MM-dd HH:mm:ss and kept as epoch
        // milliseconds.
        long time = DateUtils.str2Date(cursor.getString(cursor.getColumnIndex("time")), "yyyy-MM-dd HH:mm:ss").getTime();
        // Because rowid comes first in the select list, result index 2 is the second CrashLog
        // column.
        String cause = cursor.getString(2);
        return new CrashEntity(rowid, time, cause);
    }
}
