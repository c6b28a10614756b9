/*
 * Drives the pay page reached from the details' 去支付 through its outcomes: WeChat absent, Alipay
 * cancelled, a zero total booked without payment, a zero payment refused when the server prices
 * the order, an unsupported pay type, and WeChat's three result codes. weChatAnswers plays
 * WeChat's side by building a PayResp, sending it through the opensdk's MMessageActV2 channel to
 * the app's WXPayEntryActivity, and building that activity from the intent it started. details
 * holds the details screen opened by confirm, so the paid case can check that both screens close.
 */
package com.mividex.wanjuadmin;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.mividex.base.tools.DataContainerUtils;
import com.mividex.base.tools.JsonUtils;
import com.mividex.wanjuadmin.activity.ConfirmOrderActivity;
import com.mividex.wanjuadmin.activity.OrderDetailActivity;
import com.mividex.wanjuadmin.bean.results.BookSeatResult;
import com.mividex.wanjuadmin.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32 (confirm and pay: WeChat, Alipay, free) and J33 (WeChat's pay result: 0, -1, -2). */
public class PayTest extends AppTest {

    /**
     * Set by confirm, so a test can check that the details close after payment.
     */
    private OrderDetailActivity details;

    /** The pay page that 去支付 of the order's details opens. */
    private ConfirmOrderActivity confirm(long orderId) {
        signIn();
        details = OrderDetailTest.details(orderId, true);
        details.findViewById(R.id.activity_order_detail_confirm).performClick();
        return next(details, ConfirmOrderActivity.class);
    }

    private static void pay(ConfirmOrderActivity confirm) {
        confirm.findViewById(R.id.activity_confirm_order_pay).performClick();
    }

    /** WeChat hands its pay result to the app's WXPayEntryActivity, through the opensdk's own channel. */
    private static WXPayEntryActivity weChatAnswers(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        // The result code is the only field set on the response, and the bundle carries it in the
        // opensdk's own form.
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send must return true, or no entry activity is started to build below.
        assertTrue(MMessageActV2.send(app, args));
        // WXPayEntryActivity is built from the very intent MMessageActV2 started, so it receives
        // what the channel delivered.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        return entry;
    }

    @Test
    public void weChatWithoutItsAppTellsSoAndAlipayUnpaidIsCancelled() {
        ConfirmOrderActivity confirm = confirm(9029L);
        // Without WeChat in the test environment, the initially selected pay type fails at once
        // with a toast.
        pay(confirm);
        waitFor(() -> lastToast().contains("微信未安装或微信版本过低"));
        confirm.findViewById(R.id.activity_confirm_order_alipay).performClick();
        pay(confirm);
        // An unpaid Alipay attempt ends as a cancel and leaves the page open.
        waitFor(() -> lastToast().contains("取消支付"));
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void freeOrderIsBookedThroughZeroPay() {
        ConfirmOrderActivity confirm = confirm(9006L);
        assertTrue(OrderDetailTest.texts(confirm).contains("总计：￥0.0"));
        // A zero total hides the pay-type group with INVISIBLE, which keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, confirm.findViewById(R.id.activity_confirm_order_pay_group).getVisibility());
        pay(confirm);
        waitFor(confirm::isFinishing);
        assertTrue(lastToast().contains("预订成功"));
        // The booked order's status becomes 2, one of the statuses that the usable tab of my
        // orders counts.
        assertEquals(2, SERVER.find("orders", "id", 9006).getIntValue("status"));
    }

    @Test
    public void zeroPayOfAPricedOrderIsRefused() {
        signIn();
        // the pay page as the details opened it before they carried the order's amount
        BookSeatResult seat = new BookSeatResult();
        seat.setSeatName("V02");
        seat.setPrepay(1308);
        // order_info carries a seat with a prepay of 1308 but no amount, so the page sends a zero
        // payment; the server answers with the order's total of 1288.0 and leaves its status at 0.
        DataContainerUtils.setData("order_info", JsonUtils.toJson(seat));
        DataContainerUtils.setData("order_id", 9029L);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class).setup().get();
        pay(confirm);
        waitFor(() -> lastToast().contains("该订单需支付￥1288.0"));
        assertFalse(confirm.isFinishing());
        assertEquals(0, SERVER.find("orders", "id", 9029).getIntValue("status"));
    }

    @Test
    public void weChatResultIsToldAndPaidClosesThePayPage() {
        // Cleared, so no value left by an earlier test is present while the results are handled.
        DataContainerUtils.deleteData("isH5");
        ConfirmOrderActivity confirm = confirm(9029L);
        // Each answer builds a new entry activity, which finishes after reporting; of the three
        // codes only 0 also closes the pay page and the details.
        assertTrue(weChatAnswers(-2).isFinishing());
        assertTrue(lastToast().contains("取消支付"));
        weChatAnswers(-1);
        assertTrue(lastToast().contains("支付失败"));
        assertFalse(confirm.isFinishing());
        weChatAnswers(0);
        assertTrue(lastToast().contains("支付成功"));
        assertTrue(confirm.isFinishing() && details.isFinishing());
    }

    @Test
    public void otherPayIsRefusedWithAMessage() {
        ConfirmOrderActivity confirm = confirm(9029L);
        confirm.findViewById(R.id.activity_confirm_order_otherpay).performClick();
        pay(confirm);
        // The other-pay option is refused at once, so the toast is checked without waiting.
        assertTrue(lastToast().contains("暂不支持其他支付"));
        assertFalse(confirm.isFinishing());
    }
}
