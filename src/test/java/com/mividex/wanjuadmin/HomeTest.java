/*
 * Covers the version check that MainActivity runs when it starts, and the Home tile grid.
 * updateDialog waits for the AppUpdateDialog to show; the update tests then press its confirm or
 * cancel button, and one test sets the stub server's version record to forced and back. The tile
 * test walks the grid in order, clicks each tile, compares the started intent with a fixed list of
 * screens, and records the scan type each scanner tile stores.
 */
package com.mividex.wanjuadmin;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.mividex.appframe.base.ScanCodeActivity;
import com.mividex.appframe.widgets.views.AppUpdateDialog;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.wanjuadmin.activity.*;
import com.mividex.wanjuadmin.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J07 (the update check) and J08 (Home: poster and tiles). */
public class HomeTest extends AppTest {

    /** The update dialog that the main screen shows once the version check has answered. */
    static AppUpdateDialog updateDialog() {
        // The check answers asynchronously, so this polls until the latest dialog is the update
        // dialog and is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AppUpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppUpdateDialog dialog = updateDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("App升级提示", "退出", "升级")));
        dialog.findViewById(R.id.dialog_app_update_confirm).performClick();
        // The dialog closes once the download finishes, while its views still hold the 100%
        // progress.
        waitFor(() -> !dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("100%"));
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "WanJuAdmin.apk");
        // 64 << 10 is 65536 bytes, the length the downloaded file must have.
        assertEquals(64 << 10, apk.length());
        // Installing starts an ACTION_VIEW intent for the file with the APK MIME type.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, Uri.fromFile(apk), "application/vnd.android.package-archive"),
                Arrays.asList(install.getAction(), install.getData(), install.getType()));
    }

    @Test
    public void downloadShowsItsProgressWhereTheDecimalMarkIsAComma() throws Exception {
        // Reruns the whole download test under Locale.GERMANY, which writes decimals with a comma,
        // so progress formatting must still reach 100%.
        inLocale(Locale.GERMANY, this::newerVersionIsDownloadedAndInstalled);
    }

    @Test
    public void exitLeavesTheApp() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // When the update isn't forced, cancel exits the app by finishing the main screen.
        updateDialog().findViewById(R.id.dialog_app_update_cancel).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void ignoredVersionIsNotOfferedAgain() throws Exception {
        signIn();
        JSONObject version = SERVER.data.getJSONObject("version");
        // With forceUpdate set to 1, the cancel button reads 忽略 and only dismisses the dialog; the
        // finally block sets the value back to 0 for the other tests.
        version.put("forceUpdate", 1);
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            AppUpdateDialog dialog = updateDialog();
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("忽略"));
            dialog.findViewById(R.id.dialog_app_update_cancel).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(main.get().isFinishing());
            int shown = ShadowDialog.getShownDialogs().size();
            // Pausing and resuming runs the screen's resume again; no further dialog appears
            // within 1.5 s, so the ignored version is not offered again.
            main.pause().resume();
            long end = System.currentTimeMillis() + 1500;
            // waitFor acts as a 1500 ms pause here: its condition turns true only once the
            // deadline passes.
            waitFor(() -> System.currentTimeMillis() > end);
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
        } finally {
            version.put("forceUpdate", 0);
        }
    }

    @Test
    public void everyTileOpensItsScreen() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = home.getView().findViewById(R.id.fragment_home_recycler);
        List<Class<?>> expected = Arrays.asList(MineOrderActivity.class, TableActivity.class, MerchantOrderActivity.class,
                ScanCodeActivity.class, ScanCodeActivity.class, MerchantCustomerActivity.class, SendDynamicActivity.class,
                OrderAMealActivity.class, GiveProductActivity.class, LocalConsumeActivity.class, ReserveRoomActivity.class,
                AuctionActivity.class, PayBillActivity.class, ReserveTableActivity.class);
        // The grid holds exactly these 14 tiles, in this order.
        assertEquals(expected.size(), grid.getAdapter().getItemCount());
        List<Object> scanTypes = new ArrayList<>();
        for (int i = 0; i < expected.size(); i++) {
            grid.scrollToPosition(i);
            idle();
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            // getNextStartedActivity removes the intent it returns, so each click's intent is
            // checked on its own.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(expected.get(i).getName(), next.getComponent().getClassName());
            if (expected.get(i) == ScanCodeActivity.class) {
                scanTypes.add(DataContainerUtils.getData("scan_code_type"));
            }
        }
        // The two scanner tiles store scan types 1 and 2, in grid order.
        assertEquals(Arrays.asList(1, 2), scanTypes);
    }
}
