/*
 * Exercises the customer lists and customer binding against the shared stub server. list and rows
 * reach the RecyclerView that both list screens use, and rows counts the adapter's loaded data
 * rather than laid-out views, so paging can be checked. Tests build screens directly or go through
 * main and scannerFromMine, then wait for row counts, row texts or toasts. Binding is checked from
 * both sides: the toast on screen and the employeeId stored on the server's member record.
 */
package com.mividex.wanjuadmin;

import android.Manifest;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.mividex.appframe.base.ScanCodeActivity;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.wanjuadmin.activity.CustomerInfoActivity;
import com.mividex.wanjuadmin.activity.MainActivity;
import com.mividex.wanjuadmin.activity.MerchantCustomerActivity;
import com.mividex.wanjuadmin.activity.MineCustomerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23-J25: my customers, the merchant's customers and their details, binding a customer by scanning. */
public class CustomerTest extends AppTest {

    private static RecyclerView.Adapter<?> list(android.app.Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.activity_mine_customer_list)).getAdapter();
    }

    private static int rows(android.app.Activity activity) {
        // Counts the items the adapter has loaded, so the count grows as pages arrive even while
        // rows are off screen.
        return ((com.mividex.base.adapter.BaseQuickAdapter<?, ?>) list(activity)).getData().size();
    }

    /** Mine's scan button opens the scanner for a customer's code (type 4, no type switch). */
    private static ScanCodeActivity scannerFromMine(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.activity_main_bottom_navigation)).setSelectedItemId(R.id.activity_main_bottom_navigation_mine);
        idle();
        // The scan button is tapped only after idling, once the Mine tab's views are in place.
        main.findViewById(R.id.fragment_mine_scan_code).performClick();
        ScanCodeActivity scanner = next(main, ScanCodeActivity.class);
        // A hidden type switch keeps this scanner on customer codes.
        assertEquals(View.GONE, scanner.findViewById(R.id.activity_scan_code_type_group).getVisibility());
        return scanner;
    }

    private static MainActivity main() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void myCustomersArePaged() {
        signIn();
        int mine = 0;
        // The expected total comes from counting the server's members whose employeeId is 11, so
        // the test follows the fixture if members change.
        for (Object o : SERVER.list("members")) {
            mine += ((JSONObject) o).getLongValue("employeeId") == 11 ? 1 : 0;
        }
        MineCustomerActivity activity = Robolectric.buildActivity(MineCustomerActivity.class).setup().get();
        // The first page holds 10 rows.
        waitFor(() -> rows(activity) == 10);
        RecyclerView rv = activity.findViewById(R.id.activity_mine_customer_list);
        idle();
        // Scrolling to the last loaded item asks for the next page, and the wait holds until every
        // counted member is loaded.
        rv.scrollToPosition(list(activity).getItemCount() - 1);
        final int total = mine;
        waitFor(() -> rows(activity) == total);
        rv.scrollToPosition(total - 1);
        idle();
        assertTrue(texts(rv).contains("张伟"));
    }

    @Test
    public void merchantCustomersBySpendOrVisitsAndDetails() {
        signIn();
        MerchantCustomerActivity activity = Robolectric.buildActivity(MerchantCustomerActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.activity_mine_customer_list);
        waitFor(() -> rows(activity) == 10);
        // With no filter chosen, 马超 heads the list.
        assertEquals("马超", texts(rv.getChildAt(0)).get(0));

        ((Titlebar) activity.findViewById(R.id.activity_merchant_customer_titlebar)).getRightIcon().performClick();
        // The title bar's right icon opens a popup whose first entry, 消费次数, reorders the list so
        // that 孙悦 comes first.
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_order_filter_menus);
        idle();
        assertEquals("[消费次数]", texts(menu.getChildAt(0)).toString());
        menu.getChildAt(0).performClick();
        waitFor(() -> "孙悦".equals(texts(rv.getChildAt(0)).get(0)));

        rv.getChildAt(0).performClick();
        CustomerInfoActivity info = next(activity, CustomerInfoActivity.class);
        // Tapping the top row opens that customer's details; the wait on "2次" holds until they
        // have loaded, and then the amounts and name are checked.
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("2次"));
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("820.0") && shown.contains("410.00") && shown.contains("孙悦"));
    }

    @Test
    public void bindsACustomerByScanningTheirCode() throws Exception {
        MainActivity main = main();
        ScanCodeActivity scanner = scannerFromMine(main);
        ScanTest.scan(scanner, "m1100");
        waitFor(() -> lastToast().contains("绑定成功"));
        assertTrue(scanner.isFinishing());
        // Binding writes employeeId 11 onto the server's member whose uuid is m1100.
        assertEquals(11, SERVER.find("members", "uuid", "m1100").getLongValue("employeeId"));
    }

    @Test
    public void bindingABoundOrUnknownCodeIsRefused() throws Exception {
        MainActivity main = main();
        ScanCodeActivity scanner = scannerFromMine(main);
        // m1001 already belongs to this employee, so binding it is refused.
        ScanTest.scan(scanner, "m1001");
        waitFor(() -> lastToast().contains("该客户已是您的客户"));
        // The scanner stays and reads the next frame.
        assertFalse(scanner.isFinishing());
        // An unknown uuid is refused as an invalid customer code.
        ScanTest.scan(scanner, "m9999");
        waitFor(() -> lastToast().contains("无效的客户二维码"));
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void noCustomersShowTheEmptyView() {
        // Signs in with 12, for which the customer list shows its empty-view text.
        signIn(12);
        MineCustomerActivity activity = Robolectric.buildActivity(MineCustomerActivity.class).setup().get();
        waitFor(() -> texts(activity.findViewById(R.id.activity_mine_customer_list)).contains("暂无数据"));
    }
}
