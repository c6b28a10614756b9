/*
 * Drives the order screen's page bridge and the test screen to print an order ticket and a bill,
 * then reads back what the printer wrote to the log under the "printer" tag. Tests first make the
 * device look like the printer model, then prompt onPrint with a type and an order id, and wait
 * for the close marker before comparing lines. The log is reset between two jobs so that each wait
 * sees only its own output.
 */
package com.mividex.wanjuadmin;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.mividex.wanjuadmin.activity.OrderActivity;
import com.mividex.wanjuadmin.activity.TestActivity;
import com.mividex.wanjuadmin.h5.H5Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.mividex.wanjuadmin.BridgeTest.h5;
import static com.mividex.wanjuadmin.BridgeTest.prompt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J41: an order ticket and a table's bill printed on the printer device, read from the printer's log. */
public class PrintTest extends AppTest {

    /**
     * Separator line the printer emits between ticket sections, compared exactly as written.
     */
    private static final String STARS = "********************************************************";

    /** The lines the printer has printed. */
    static List<String> printed() {
        List<String> lines = new ArrayList<>();
        // Keeps only the message text of each log entry tagged "printer", in logged order, so a
        // job reads as a list of lines from "---- open ----" to "---- close ----".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("printer")) {
            lines.add(item.msg);
        }
        return lines;
    }

    static List<String> waitForPrint() {
        // Polls until the close marker appears, so the whole job is in the log before it is read;
        // an earlier job's marker would also satisfy this unless the log is reset.
        waitFor(() -> printed().contains("---- close ----"));
        return printed();
    }

    static void playPrinterDevice() {
        // Model and manufacturer are what mark this device as the printer: without these calls the
        // no-printer toast appears instead of a print.
        ShadowBuild.setModel("Android Handheld Terminal");
        ShadowBuild.setManufacturer("alps");
    }

    @Test
    public void ticketAndBillPrintOnThePrinterDevice() {
        signIn();
        playPrinterDevice();
        H5Fragment page = h5(Robolectric.buildActivity(OrderActivity.class).setup().get());
        // The bridge answers as JSON whose message is itself a JSON string, hence the double
        // escaping.
        assertEquals("{\"message\":\"{\\\"isPrinter\\\":true}\",\"status\":0}", prompt(page, "isPrinter", null));
        assertEquals("{\"message\":\"\",\"status\":0}", prompt(page, "onPrint", "{\"type\":1,\"orderId\":38}"));
        List<String> ticket = waitForPrint();
        // The expected time is built from the order's stored purchase date in the default time
        // zone, so it matches what the ticket formats for the same instant.
        String day = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(SERVER.find("orders", "id", 38).getLongValue("purchaseDate")));
        assertEquals(Arrays.asList("---- open ----", "星河酒吧", "地址：深圳市南山区科技南路18号", "电话：0755-86000001", STARS,
                "所选桌台    K04", "订单号    WJ2026000038", "就餐时间    " + day, "操作人    王芳", STARS, "商品名称    数量    小计",
                "芝华士12年    1    688.00", "加冰", "果盘  *  1", "小吃拼盘    2    136.00", STARS,
                "总消费    824.00", "优惠    24.00", "应收    800.00", STARS), ticket.subList(0, 20));
        // Index 20, right after the twenty text lines, is the QR code image logged as a bitmap
        // entry, and the closing lines follow at indexes 21 to 23.
        assertTrue(ticket.get(20).startsWith("[bitmap "));
        assertEquals(Arrays.asList("星河酒吧", "扫码添加服务员 王芳", "---- close ----"), ticket.subList(21, 24));

        // Clears the first job's log so waitForPrint waits for the bill's own close marker.
        ShadowLog.reset();
        prompt(page, "onPrint", "{\"type\":2,\"orderId\":38}");
        List<String> bill = waitForPrint();
        assertTrue(bill.containsAll(Arrays.asList("星河酒吧", "账单号    WJ2026000038", "所选桌台    K04", "芝华士12年    1    688.00",
                "总消费    824.00", "已结算金额    800.00", "结算方式    现金", "操作人    李明")));
        // The device line sits just before the close marker, so it is checked by prefix at size
        // minus 2.
        assertTrue(bill.get(bill.size() - 2).startsWith("打印设备    "));
    }

    @Test
    public void notAPrinterOrAnUnknownOrderPrintsNothing() {
        signIn();
        H5Fragment page = h5(Robolectric.buildActivity(OrderActivity.class).setup().get());
        prompt(page, "onPrint", "{\"type\":1,\"orderId\":38}");
        // Nothing has set up the printer device yet, so the print is refused with the no-printer
        // toast.
        assertTrue(lastToast().contains("设备未安装打印机"));

        playPrinterDevice();
        // Order 1 is not in the server data; both print types must report the missing order and
        // print nothing.
        prompt(page, "onPrint", "{\"type\":1,\"orderId\":1}");
        waitFor(() -> lastToast().contains("订单不存在"));
        // Clears toasts so the second wait cannot pass on the first job's message.
        org.robolectric.shadows.ShadowToast.reset();
        prompt(page, "onPrint", "{\"type\":2,\"orderId\":1}");
        waitFor(() -> lastToast().contains("订单不存在"));
        assertTrue(printed().isEmpty());
    }

    @Test
    public void testScreenPrintsItsOrder() {
        signIn();
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The content frame's first child is the screen's root layout; its first text is the title
        // and its first child the print button.
        ViewGroup root = (ViewGroup) ((ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("打印测试", texts(root).get(0));
        root.getChildAt(0).performClick();
        List<String> ticket = waitForPrint();
        assertTrue(ticket.containsAll(Arrays.asList("订单号    WJ2026000038", "应收    800.00", "扫码添加服务员 王芳")));
    }

    @Test
    public void aTicketWhoseQrCodeDoesNotLoadPrintsWithoutIt() {
        signIn();
        playPrinterDevice();
        // Finds the employee linked to order 38 and swaps their QR code address for a file the
        // server does not have.
        JSONObject seller = SERVER.find("employees", "id", SERVER.find("orders", "id", 38).get("employeeId"));
        String qr = seller.getString("QRCodeUrl");
        seller.put("QRCodeUrl", SERVER.baseUrl() + "/files/none.png");
        try {
            H5Fragment page = h5(Robolectric.buildActivity(OrderActivity.class).setup().get());
            prompt(page, "onPrint", "{\"type\":1,\"orderId\":38}");
            List<String> ticket = waitForPrint();
            assertTrue(ticket.contains("应收    800.00"));
            assertFalse(ticket.toString().contains("[bitmap "));
        } finally {
            seller.put("QRCodeUrl", qr);
        }
    }
}
