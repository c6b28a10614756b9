/*
 * Drives the consume-code and coupon screens end to end against the stub server. Each test signs
 * in, then either reaches a scanner through a Home tile or builds a code screen directly after
 * placing a code in DataContainerUtils. It then clicks through and waits on toasts, screen text
 * and finishing state. The helpers chain in order: scannerFromHome opens the scanner, scanned
 * feeds it a code and builds whatever screen the app started, and shows and click read or tap
 * views by their text. The one test that edits a SERVER record puts the old value back in a
 * finally block.
 */
package com.mividex.wanjuadmin;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.mividex.appframe.base.ScanCodeActivity;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.wanjuadmin.activity.ConsumeCodeActivity;
import com.mividex.wanjuadmin.activity.CouponCodeActivity;
import com.mividex.wanjuadmin.activity.MainActivity;
import com.mividex.wanjuadmin.im.EaseIMUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27, J28: a scanned consume code checked in, a scanned coupon redeemed for a seat of its types. */
public class CodeTest extends AppTest {

    /**
     * Runs both before and after every test, so no test starts with or leaves an IM session; the
     * consume-code test then logs in itself to receive its notice.
     */
    @Before
    @After
    public void imSignedOut() throws Exception {
        EMClient.getInstance().logout(true);
    }

    /** Signs in, opens the main screen and taps the Home tile with that label: the scanner opens. */
    private static ScanCodeActivity scannerFromHome(String tile) {
        signIn();
        // Permissions are granted on the shadow application before the main screen is built, so
        // the scanner finds camera and storage access already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the Home list lay out its tiles, since click only sees rows that are attached
        // children.
        idle();
        click(main.findViewById(R.id.fragment_home_recycler), tile);
        return next(main, ScanCodeActivity.class);
    }

    /** Taps the row of a list that shows the text. */
    private static void click(RecyclerView list, String text) {
        // Searches only rows currently laid out, because getChildCount counts attached children,
        // not adapter items; the first row whose texts include the label is clicked and the search
        // stops.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // On a miss, the failure message lists every text the list holds, which shows what was on
        // screen instead.
        throw new AssertionError(text + " not in " + texts(list));
    }

    private static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The screen that MainActivity opens for a scanned code, once its lookup has answered. */
    private static <T extends Activity> T scanned(ScanCodeActivity scanner, String code, Class<T> type, String shown) throws Exception {
        ScanTest.scan(scanner, code);
        // The scan's lookup answers asynchronously, so the test polls until the app has started
        // its next screen.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, and building the activity from it
        // gives the screen the extras the app sent.
        T activity = Robolectric.buildActivity(type, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // A refused code finishes its screen without showing the expected text, so finishing also
        // ends the wait.
        waitFor(() -> shows(activity, shown) || activity.isFinishing());
        return activity;
    }

    /** The IM notices that the signed-in employee received. */
    private static String notices() {
        StringBuilder all = new StringBuilder();
        // Joins the text bodies of the "admin" conversation with no separator, so callers look for
        // a whole notice with contains.
        for (EMMessage message : EMClient.getInstance().chatManager().getConversation("admin").getAllMessages()) {
            all.append(((EMTextMessageBody) message.getBody()).getMessage());
        }
        return all.toString();
    }

    @Test
    public void consumeCodeFromHomeIsCheckedInOnce() throws Exception {
        // The IM login comes first because the check-in notice arrives as a message to this
        // account; the wait holds until the "admin" conversation exists.
        new EaseIMUtils().easeIMLogin("e8a1c0de0011", "e8a1c0de0011");
        waitFor(() -> EMClient.getInstance().chatManager().getConversation("admin") != null);
        ScanCodeActivity scanner = scannerFromHome("消费码验证");
        ConsumeCodeActivity code = scanned(scanner, "880027", ConsumeCodeActivity.class, "状\t\t态：可用");
        assertTrue(shows(code, "客户名称：新客人"));
        assertTrue(scanner.isFinishing());
        code.findViewById(R.id.activity_consume_code_confirm).performClick();
        waitFor(() -> lastToast().contains("验证成功"));
        assertTrue(code.isFinishing());
        // The notice is JSON text with msgType 102, naming the guest and the table.
        waitFor(() -> notices().contains("{\"msgType\":102,\"message\":\"到场通知：新客人 已到场，桌台 K01\"}"));

        // Scanning the same code again shows it as used with confirm disabled, so a code checks in
        // only once.
        scanner = scannerFromHome("消费码验证");
        code = scanned(scanner, "880027", ConsumeCodeActivity.class, "状\t\t态：已使用");
        assertFalse(code.findViewById(R.id.activity_consume_code_confirm).isEnabled());
    }

    @Test
    public void unknownOrUsedConsumeCodeIsAnsweredByTheServer() throws Exception {
        ScanCodeActivity scanner = scannerFromHome("消费码验证");
        // An unknown code still opens the code screen, which closes itself and toasts the server's
        // message while the scanner stays open.
        ConsumeCodeActivity code = scanned(scanner, "000000", ConsumeCodeActivity.class, "");
        assertTrue(code.isFinishing());
        assertEquals("[消费码不存在]", lastToast());
        assertFalse(scanner.isFinishing());

        // Two screens show the same usable code; the second check-in finds it used.
        ConsumeCodeActivity[] screens = new ConsumeCodeActivity[2];
        for (int i = 0; i < 2; i++) {
            // Each screen reads its code from DataContainerUtils when created, so the code is set
            // before every build.
            DataContainerUtils.setData(ConsumeCodeActivity.CONSUME_CODE, "880028");
            ConsumeCodeActivity screen = screens[i] = Robolectric.buildActivity(ConsumeCodeActivity.class).setup().get();
            // Both screens load the code while it is still usable, so the second confirm meets a
            // code that the first has just used.
            waitFor(() -> shows(screen, "状\t\t态：可用"));
        }
        screens[0].findViewById(R.id.activity_consume_code_confirm).performClick();
        waitFor(() -> lastToast().contains("验证成功"));
        screens[1].findViewById(R.id.activity_consume_code_confirm).performClick();
        waitFor(() -> lastToast().contains("该消费码已使用"));
        assertFalse(screens[1].isFinishing());
    }

    @Test
    public void couponFromHomeIsRedeemedForASeatOfItsTypes() throws Exception {
        ScanCodeActivity scanner = scannerFromHome("优惠券兑换");
        // The coupon tile preselects the coupon type in the scanner's radio group.
        assertEquals(R.id.activity_scan_code_type_coupon, ((RadioGroup) scanner.findViewById(R.id.activity_scan_code_type_group)).getCheckedRadioButtonId());
        CouponCodeActivity coupon = scanned(scanner, "CP0001", CouponCodeActivity.class, "有效");
        RecyclerView seats = coupon.findViewById(R.id.activity_coupon_code_recycler);
        idle();
        assertTrue(texts(seats).contains("K01"));

        // The table-type button opens a popup window listing seat types; after 散台 is chosen, the
        // seat list offers S01.
        coupon.findViewById(R.id.activity_coupon_code_table_type).performClick();
        RecyclerView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_table_type_menus);
        idle();
        click(types, "散台");
        idle();
        click(seats, "S01");
        coupon.findViewById(R.id.activity_coupon_code_confirm).performClick();
        waitFor(() -> lastToast().contains("兑换成功"));
        assertTrue(coupon.isFinishing());
        // The server's coupon record afterwards holds seatId 107, so the redemption reached the
        // stub server and not just the screen.
        assertEquals(107, SERVER.find("coupons", "couponCode", "CP0001").getIntValue("seatId"));
    }

    @Test
    public void couponRedeemedTwiceUnknownOrWithoutSeatIsRefused() throws Exception {
        ScanCodeActivity scanner = scannerFromHome("优惠券兑换");
        CouponCodeActivity unknown = scanned(scanner, "CP9999", CouponCodeActivity.class, "");
        assertTrue(unknown.isFinishing());
        assertEquals("[优惠券不存在]", lastToast());

        CouponCodeActivity[] screens = new CouponCodeActivity[2];
        for (int i = 0; i < 2; i++) {
            DataContainerUtils.setData(CouponCodeActivity.COUPON_CODE, "CP0002");
            CouponCodeActivity screen = screens[i] = Robolectric.buildActivity(CouponCodeActivity.class).setup().get();
            waitFor(() -> shows(screen, "有效"));
        }
        screens[0].findViewById(R.id.activity_coupon_code_confirm).performClick();
        // Confirming before any seat is chosen is refused with a prompt to pick one of the
        // coupon's seats.
        waitFor(() -> lastToast().contains("请选择该优惠券可用的桌台"));
        RecyclerView seats = screens[0].findViewById(R.id.activity_coupon_code_recycler);
        idle();
        click(seats, "V01");
        screens[0].findViewById(R.id.activity_coupon_code_confirm).performClick();
        waitFor(() -> lastToast().contains("兑换成功"));
        // The second screen picks the same seat and is refused, since the first has redeemed the
        // coupon meanwhile.
        click(screens[1].findViewById(R.id.activity_coupon_code_recycler), "V01");
        screens[1].findViewById(R.id.activity_coupon_code_confirm).performClick();
        waitFor(() -> lastToast().contains("该优惠券已兑换"));

        DataContainerUtils.setData(CouponCodeActivity.COUPON_CODE, "CP0002");
        // A fresh screen on the redeemed coupon shows 失效 and keeps confirm disabled.
        CouponCodeActivity again = Robolectric.buildActivity(CouponCodeActivity.class).setup().get();
        waitFor(() -> shows(again, "失效"));
        assertFalse(again.findViewById(R.id.activity_coupon_code_confirm).isEnabled());
    }

    @Test
    public void couponWithoutSeatTypesIsShown() {
        signIn();
        JSONObject coupon = SERVER.find("coupons", "couponCode", "CP0003");
        // put returns the previous seat types, which the finally block restores because SERVER's
        // data is shared with the other tests.
        Object types = coupon.put("seatTypeIds", new JSONArray());
        try {
            DataContainerUtils.setData(CouponCodeActivity.COUPON_CODE, "CP0003");
            CouponCodeActivity screen = Robolectric.buildActivity(CouponCodeActivity.class).setup().get();
            waitFor(() -> shows(screen, "散台券"));
        } finally {
            coupon.put("seatTypeIds", types);
        }
    }
}
