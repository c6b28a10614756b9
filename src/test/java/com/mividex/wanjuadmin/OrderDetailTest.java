/*
 * Opens order details the way the app does, by putting the order id and the operate flag into
 * DataContainerUtils before building the activity, then waits until the order number from the
 * server is shown. The tests follow the actions from there. 去支付 of an unpaid order leads to the
 * confirm page with its amounts. A cancel asks for confirmation, notifies the merchant's other
 * employee and is refused when tried again. A table change goes through the seat map page, whose
 * pick is handed back through AppJavaInterface. lastNotice signs into the test server's IM as
 * employee 12 to read the newest notice type, asserted as 105 after a cancel and 104 after a table
 * change.
 */
package com.mividex.wanjuadmin;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.h5library.interfaces.AppJavaInterface;
import com.mividex.wanjuadmin.activity.ChangeTableActivity;
import com.mividex.wanjuadmin.activity.ConfirmOrderActivity;
import com.mividex.wanjuadmin.activity.OrderDetailActivity;
import com.mividex.wanjuadmin.activity.TableActivity;
import com.mividex.wanjuadmin.widgets.views.TipsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31 (details, 去支付), J34 (退订) and J35 (转台 through the seat map). */
public class OrderDetailTest extends AppTest {

    /** The details of an order as the app opens them: from my orders (operate) or from merchant orders. */
    static OrderDetailActivity details(long orderId, boolean operate) {
        // Both keys are set before setup, because the activity is built next with no intent
        // extras.
        DataContainerUtils.setData("order_id", orderId);
        DataContainerUtils.setData("is_operate", operate);
        OrderDetailActivity details = Robolectric.buildActivity(OrderDetailActivity.class).setup().get();
        // Tabs sit between the characters of the label, matching how the screen writes 订单号.
        waitFor(() -> texts(details.getWindow().getDecorView()).contains("订\t单\t号：" + SERVER.find("orders", "id", orderId).getString("orderNo")));
        return details;
    }

    /**
     * Shortcut for the texts of an activity's whole window; PayTest uses it too.
     */
    static List<String> texts(Activity activity) {
        return AppTest.texts(activity.getWindow().getDecorView());
    }

    /** The type of the newest IM notice that the merchant's other employee (12) received. */
    private static int lastNotice() throws Exception {
        String im = SERVER.baseUrl() + "/im/";
        // The session from the login response goes into the messages request, which asks for only
        // the newest message of the admin conversation.
        String session = JSON.parseObject(TableTest.page(im + "login?user=e8a1c0de0012&password=e8a1c0de0012")).getString("session");
        JSONObject last = JSON.parseObject(TableTest.page(im + "messages?conversation=admin&pageSize=1&session=" + session)).getJSONArray("messages").getJSONObject(0);
        // Each message body is itself a JSON string, whose msgType field is returned.
        return JSON.parseObject(last.getString("body")).getIntValue("msgType");
    }

    @Test
    public void unpaidOrderShowsItsFieldsAndPaysItsAmount() {
        signIn();
        OrderDetailActivity details = details(9029L, true);
        assertTrue(texts(details).containsAll(Arrays.asList("订单状态：未支付", "商家名称：星河酒吧", "桌台名称：V02",
                "商家地址：深圳市南山区科技南路18号", "0755-86000001", "轩尼诗VSOP", "去支付")));
        // An unpaid order offers no cancel.
        assertFalse(texts(details).contains("退订"));
        details.findViewById(R.id.activity_order_detail_confirm).performClick();
        ConfirmOrderActivity confirm = next(details, ConfirmOrderActivity.class);
        // 预付金额 shows the prepay of 1308 while 总计 shows the lower total of 1288.
        assertTrue(texts(confirm).containsAll(Arrays.asList("桌台名称：V02", "预付金额：￥1308.0", "总计：￥1288.0", "微信支付", "支付宝支付")));
    }

    @Test
    public void bookingIsCancelledAfterConfirmingButNotTwice() throws Exception {
        signIn();
        OrderDetailActivity details = details(9035L, false);
        details.findViewById(R.id.activity_order_detail_cancel).performClick();
        TipsDialog dialog = (TipsDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppTest.texts(dialog.getWindow().getDecorView()).contains("您确定要退订吗？"));
        dialog.findViewById(R.id.dialog_tips_confirm).performClick();
        waitFor(details::isFinishing);
        assertTrue(lastToast().contains("退订成功"));
        assertEquals(105, lastNotice());

        OrderDetailActivity again = details(9035L, false);
        // Reopened, the order shows 申请退款; a second confirmed cancel is refused with a toast, and
        // the details stay open.
        assertTrue(texts(again).contains("订单状态：申请退款"));
        again.findViewById(R.id.activity_order_detail_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tips_confirm).performClick();
        waitFor(() -> lastToast().contains("该预订已取消"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void tableIsChangedToASeatPickedOnTheMapAndDetailsRefresh() throws Exception {
        signIn();
        OrderDetailActivity details = details(9036L, false);
        details.findViewById(R.id.activity_order_detail_confirm).performClick();
        ChangeTableActivity change = next(details, ChangeTableActivity.class);
        assertTrue(texts(change).containsAll(Arrays.asList("台位名称：V03", "桌台类型：包厢")));

        change.findViewById(R.id.activity_change_table_name_root).performClick();
        TableActivity table = next(change, TableActivity.class);
        // The seat comes from the map page's loaded content through TableTest's helpers, in the
        // form the page reports under changeSeatResult.
        String seat = TableTest.seat(TableTest.page(TableTest.loaded(table)), "changeSeatResult");
        // serverSyn with changeSeatResult plays the page's callback: it closes the map and puts
        // the seat's name on the change screen.
        new AppJavaInterface().serverSyn("changeSeatResult", seat);
        assertTrue(table.isFinishing());
        String name = JSON.parseObject(seat).getString("name");
        assertTrue(texts(change).contains(name));

        change.findViewById(R.id.activity_change_table_confirm).performClick();
        waitFor(change::isFinishing);
        assertTrue(lastToast().contains("转台成功"));
        assertEquals(104, lastNotice());
        // The change screen's result is delivered back to the details, which must then show the
        // new table name.
        shadowOf(details).receiveResult(change.getIntent(), Activity.RESULT_OK, shadowOf(change).getResultIntent());
        waitFor(() -> texts(details).contains("桌台名称：" + name));
    }

    @Test
    public void aTakenSeatIsRefused() {
        signIn();
        OrderDetailActivity details = details(9036L, false);
        details.findViewById(R.id.activity_order_detail_confirm).performClick();
        ChangeTableActivity change = next(details, ChangeTableActivity.class);
        change.findViewById(R.id.activity_change_table_confirm).performClick();
        assertTrue(lastToast().contains("请选择桌台"));
        // a map loaded before K01 was booked still offers it
        change.findViewById(R.id.activity_change_table_name_root).performClick();
        next(change, TableActivity.class);
        // Seat 101 with the name K01 is handed in directly without loading the map; the server
        // refuses it, the screen stays open and confirm stays visible for another try.
        new AppJavaInterface().serverSyn("changeSeatResult", "{\"seatId\":101,\"name\":\"K01\"}");
        change.findViewById(R.id.activity_change_table_confirm).performClick();
        waitFor(() -> lastToast().contains("该桌台已被预订"));
        assertFalse(change.isFinishing());
        assertEquals(View.VISIBLE, change.findViewById(R.id.activity_change_table_confirm).getVisibility());
    }

    @Test
    public void myPaidOrderOffersCancelAndChangeTable() {
        signIn();
        OrderDetailActivity details = details(9031L, true);
        // A paid order of my own offers both cancel and 转台, and its confirm button leads to the
        // change screen.
        assertTrue(texts(details).containsAll(Arrays.asList("订单状态：支付成功", "退订", "转台")));
        details.findViewById(R.id.activity_order_detail_confirm).performClick();
        next(details, ChangeTableActivity.class);
    }
}
