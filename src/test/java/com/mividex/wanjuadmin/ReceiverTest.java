/*
 * Sends broadcasts the app listens for and drives the crash upload, then checks the visible
 * effects: a toast for a printer error, a broadcast carrying the app id after a WeChat refresh,
 * and crash rows moved from the local CrashLog table to the test server.
 */
package com.mividex.wanjuadmin;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.alibaba.fastjson.JSONObject;
import com.mividex.base.tools.DateUtils;
import com.mividex.common.DatabaseHelper;
import com.mividex.wanjuadmin.mvp.biz.UploadCrashBizImp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J42 (the printer's error broadcast), J43 (crash rows uploaded), J44 (AppRegister registers the app with WeChat). */
public class ReceiverTest extends AppTest {

    @Test
    public void printerErrorBroadcastShowsAMessage() {
        // No activity is started here, so the toast must come from a receiver the app already
        // registered.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.printer.printerror"));
        idle();
        assertTrue(lastToast().contains("打印设备异常，请检查"));
    }

    @Test
    public void weChatRefreshRegistersTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        BridgeTest.installWeChat();
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        idle();
        boolean registered = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Any one broadcast carrying the app id is enough; String.valueOf turns a missing
            // extra into "null", so the check never throws.
            registered |= String.valueOf(sent.getStringExtra("_mmessage_content")).contains("YOUR_WECHAT_APP_ID");
        }
        assertTrue(registered);
    }

    @Test
    public void storedCrashRowsAreUploadedAndRemoved() {
        // Counts the rows already on the server, or zero if the list does not exist yet, so the
        // later check needs only the two added.
        int uploaded = SERVER.data.containsKey("crashLogs") ? SERVER.list("crashLogs").size() : 0;
        DatabaseHelper db = new DatabaseHelper();
        db.getDatabase().execSQL("insert into CrashLog (time, cause) values (?, ?)", new Object[]{"2026-12-01 08:30:15", "java.lang.NullPointerException"});
        // The second row leaves time unset, so the upload also handles a row with that column
        // empty.
        db.getDatabase().execSQL("insert into CrashLog (cause) values (?)", new Object[]{"java.lang.OutOfMemoryError"});
        UploadCrashBizImp biz = new UploadCrashBizImp();
        assertEquals(2, biz.queryAllCrash().size());
        biz.uploadCrashInfo(biz.queryAllCrash());
        // A fresh helper re-reads the table, which the upload empties once the server has taken
        // the rows.
        waitFor(() -> DatabaseUtils.queryNumEntries(new DatabaseHelper().getDatabase(), "CrashLog") == 0);
        assertEquals(uploaded + 2, SERVER.list("crashLogs").size());
        JSONObject first = SERVER.find("crashLogs", "cause", "java.lang.NullPointerException");
        // The stored time string arrives on the server as epoch milliseconds, parsed in the
        // default time zone.
        assertEquals(DateUtils.str2Date("2026-12-01 08:30:15", "yyyy-MM-dd HH:mm:ss").getTime(), first.getLongValue("time"));
    }
}
