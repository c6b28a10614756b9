package com.mividex.wanjuadmin;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;

import com.alibaba.fastjson.JSON;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.base.tools.PreferenceUtils;
import com.mividex.h5library.interfaces.AppJavaInterface;
import com.mividex.wanjuadmin.activity.OrderActivity;
import com.mividex.wanjuadmin.activity.PayBillActivity;
import com.mividex.wanjuadmin.h5.H5Fragment;
import com.mividex.wanjuadmin.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J38 (sync actions), J39 (pay from a page), J40 (share an image from a page): the page's bridge calls. */
public class BridgeTest extends AppTest {

    static H5Fragment h5(FragmentActivity activity) {
        // Returns the first H5Fragment among the activity's support fragments, and fails the test
        // when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof H5Fragment) {
                return (H5Fragment) f;
            }
        }
        throw new AssertionError("no H5 page");
    }

    /** The page's prompt(cmd, args): what the bridge confirms. */
    static String prompt(H5Fragment page, String action, String args) {
        final String[] answer = new String[1];
        // The lambda can only capture effectively final variables, so a one-slot array carries the
        // answer out. It stays null if the bridge never confirms the prompt.
        JsPromptResult result = new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult());
        // The prompt message holds the cmd JSON with only an action, and the default-value
        // argument carries args; the URL passed is the WebView's last loaded one.
        shadowOf(page.wvWebView).getWebChromeClient().onJsPrompt(page.wvWebView, shadowOf(page.wvWebView).getLastLoadedUrl(),
                "{\"action\":\"" + action + "\"}", args, result);
        return answer[0];
    }

    /** The page's asynchronous call: cmd and args stored under the id, then the jiejueh5 URL. */
    static void call(H5Fragment page, String id, String action, String args) {
        AppJavaInterface bridge = new AppJavaInterface();
        // The same id ties cmds and args to the exec URL that the WebViewClient intercepts next.
        bridge.setCmds("{\"action\":\"" + action + "\"}", id);
        bridge.setArgs(args, id);
        shadowOf(page.wvWebView).getWebViewClient().shouldOverrideUrlLoading(page.wvWebView, "jiejueh5://exec?id=" + id);
    }

    /** Waits for the answer to the page's call of that id: JIEJUEH5.callBackJs(message, id). */
    static String callBack(H5Fragment page, String id) {
        // Example: for id a1 the app loads javascript:JIEJUEH5.callBackJs('{...}','a1'). end is
        // ','a1'), and the message is the text between the prefix and end, with escaped quotes and
        // backslashes undone.
        String end = "','" + id + "')";
        // String.valueOf turns a null URL, before anything has loaded, into "null", so the wait
        // keeps polling instead of throwing.
        waitFor(() -> String.valueOf(shadowOf(page.wvWebView).getLastLoadedUrl()).endsWith(end));
        String url = shadowOf(page.wvWebView).getLastLoadedUrl();
        return url.substring("javascript:JIEJUEH5.callBackJs('".length(), url.length() - end.length()).replace("\\'", "'").replace("\\\\", "\\");
    }

    /** The back key as the WebView hands it to its key listener (the Robolectric WebView does not). */
    static void pressBack(H5Fragment page) {
        // getListenerInfo is a hidden View method, so reflection is needed to reach the key
        // listener the fragment registered.
        Object listeners = ReflectionHelpers.callInstanceMethod(View.class, page.wvWebView, "getListenerInfo");
        View.OnKeyListener keys = ReflectionHelpers.getField(listeners, "mOnKeyListener");
        // Only a down event is sent; no matching up event follows.
        keys.onKey(page.wvWebView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** A WeChat app on the device, as the opensdk checks it (its signature, its open SDK version). */
    static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The signature is read from the SDK's own constant, so the value the SDK compares against
        // is exactly what the fake package carries.
        weChat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(
                BridgeTest.class.getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000D00);
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.pay.PayEntryActivity");
        // Robolectric gives each test a fresh application, so this install does not reach later
        // tests.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's pay request to the app, then WeChat answering it with errCode through WXPayEntryActivity. */
    static Intent weChatPays(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        // Taking the pay request off the application's queue here means the later
        // getNextStartedActivity returns WeChat's answer instead.
        Intent request = shadowOf(app).getNextStartedActivity();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The prepayId echoes the request's, so the response refers to the same payment.
        resp.prepayId = request.getStringExtra("_wxapi_payreq_prepayid");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // send() starts an activity, and its intent is taken back here and given the token extra
        // before WXPayEntryActivity is built with it.
        Intent answer = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        return request;
    }

    @Test
    public void titleBarActionsChangeTheBarAndBack() {
        signIn();
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        H5Fragment page = h5(activity);
        // status 0 with an empty message is the plain success answer of a synchronous action.
        String ok = "{\"message\":\"\",\"status\":0}";
        assertEquals(ok, prompt(page, "setTitle", "{\"type\":\"text\",\"value\":\"我的订单\"}"));
        prompt(page, "setTitleColor", "{\"color\":\"#FF0000\"}");
        prompt(page, "setTitleBackground", "{\"color\":\"#00FF00\"}");
        assertEquals("我的订单", page.tbTitlebar.getMiddleTitle().getText().toString());
        assertEquals(Color.RED, page.tbTitlebar.getMiddleTitle().getCurrentTextColor());
        assertEquals(Color.GREEN, ((android.graphics.drawable.ColorDrawable) page.tbTitlebar.getTitleLayout().getBackground()).getColor());
        prompt(page, "dismissTopbar", null);
        assertEquals(View.GONE, page.tbTitlebar.getTitlebar().getVisibility());
        prompt(page, "showTopbar", null);
        assertEquals(View.VISIBLE, page.tbTitlebar.getTitlebar().getVisibility());
        prompt(page, "setTopRightBar", "{\"type\":\"text\",\"value\":\"筛选\"}");
        assertTrue(texts(page.tbTitlebar).contains("筛选"));
        prompt(page, "hideTopRightBar", null);
        assertFalse(texts(page.tbTitlebar).contains("筛选"));
        prompt(page, "showTopRightBar", null);
        assertTrue(texts(page.tbTitlebar).contains("筛选"));

        // the page takes over back and the right text
        prompt(page, "overrideBackPressed", "{\"bound\":true}");
        pressBack(page);
        assertEquals("javascript:App.onKeyEvent('backpress');", shadowOf(page.wvWebView).getLastLoadedUrl());
        page.tbTitlebar.getRightText().performClick();
        assertEquals("javascript:App.onKeyEvent('topBarClick');", shadowOf(page.wvWebView).getLastLoadedUrl());
        prompt(page, "topBarClick", "{\"bound\":false}");
        // back walks the page's history; without the back icon it closes the screen even with history
        shadowOf(page.wvWebView).setCanGoBack(true);
        pressBack(page);
        assertEquals(1, shadowOf(page.wvWebView).getGoBackInvocations());
        prompt(page, "showBack", "{\"isShow\":0}");
        assertEquals(View.GONE, page.tbTitlebar.getLeftIcon().getVisibility());
        pressBack(page);
        assertEquals(1, shadowOf(page.wvWebView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageToolsAnswerThePage() {
        signIn();
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        H5Fragment page = h5(activity);
        // The message of serverBaseUrl is itself JSON text, so it is parsed twice to reach
        // baseUrl.
        String url = JSON.parseObject(JSON.parseObject(prompt(page, "serverBaseUrl", null)).getString("message")).getString("baseUrl");
        assertEquals(SERVER.baseUrl(), url);
        prompt(page, "put", "{\"key\":\"cart\",\"value\":\"501x2\"}");
        // put writes into the app_info preferences file, and get reads the same key back; a
        // missing key answers its defValue, as the next check shows.
        assertEquals("501x2", PreferenceUtils.getString("app_info", "cart"));
        assertEquals("{\"message\":\"501x2\",\"status\":0}", prompt(page, "get", "{\"key\":\"cart\",\"defValue\":\"\"}"));
        assertEquals("{\"message\":\"空\",\"status\":0}", prompt(page, "get", "{\"key\":\"none\",\"defValue\":\"空\"}"));
        // The signed-in account's JSON is read back under this key, and its name comes from
        // employee 11 in the server data.
        String member = JSON.parseObject(prompt(page, "get", "{\"key\":\"MENBERINFO\",\"defValue\":\"\"}")).getString("message");
        assertEquals("李明", JSON.parseObject(member).getString("name"));
        android.util.DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The answer is width x height in pixels; for example, 320x470 for a 320 by 470 screen.
        assertEquals("{\"message\":\"" + screen.widthPixels + "x" + screen.heightPixels + "\",\"status\":0}", prompt(page, "getScreen", null));
        // The message of isPrinter is JSON text, so its quotes are escaped inside the outer JSON.
        assertEquals("{\"message\":\"{\\\"isPrinter\\\":false}\",\"status\":0}", prompt(page, "isPrinter", null));

        prompt(page, "makeText", "{\"text\":\"已加入购物车\",\"duration\":0}");
        assertTrue(lastToast().contains("已加入购物车"));
        prompt(page, "showWaitDialog", null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        prompt(page, "dismissDialog", null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        prompt(page, "webviewReaload", null);
        assertEquals(1, shadowOf(page.wvWebView).getReloadInvocations());
        // an unknown action, and a known one without its argument
        assertEquals("{\"message\":\"“JsCallNative”类中的没有找到对应的 “fly” Action ,请检查是否添加!\",\"status\":1}",
                prompt(page, "fly", null));
        // makeText without duration answers status 1, the same error status as the unknown action
        // above.
        assertEquals(1, JSON.parseObject(prompt(page, "makeText", "{\"text\":\"x\"}")).getIntValue("status"));
        prompt(page, "exitApp", null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipayInBothFormsAnswersThePage() throws Exception {
        signIn();
        PayBillActivity activity = Robolectric.buildActivity(PayBillActivity.class).setup().get();
        H5Fragment page = h5(activity);
        // payType 1: the page gives a signed order; Alipay's stand-in answers unpaid
        call(page, "a1", "alipay", "{\"payType\":1,\"productOrder\":\"partner=wanju&out_trade_no=WJ2026009023&sign=x\"}");
        // resultStatus arrives as a string here, whereas the server-refusal answer in
        // payErrorsAnswerThePage carries the number 6000.
        assertEquals("{\"status\":0,\"message\":\"支付结果\",\"resultStatus\":\"6001\"}", callBack(page, "a1"));
        // otherwise: an order id that the server signs; Alipay answers paid
        ReflectionHelpers.setStaticField(com.alipay.sdk.app.PayTask.class, "resultStatus", "9000");
        try {
            call(page, "a2", "alipay", "{\"payType\":0,\"productOrder\":\"9023\"}");
            assertEquals("{\"status\":0,\"message\":\"支付结果\",\"resultStatus\":\"9000\"}", callBack(page, "a2"));
        } finally {
            ReflectionHelpers.setStaticField(com.alipay.sdk.app.PayTask.class, "resultStatus", "6001");
        }
    }

    @Test
    public void weixinPayInBothFormsAnswersThePage() {
        signIn();
        installWeChat();
        PayBillActivity activity = Robolectric.buildActivity(PayBillActivity.class).setup().get();
        H5Fragment page = h5(activity);
        // payType 1: the page gives WeChat's pay request; the user cancels in WeChat
        String pay = "{'appid':'YOUR_WECHAT_APP_ID','partnerid':'1900000109','prepayid':'wx2014102720093955','noncestr':'5K8264ILTKCH16CQ',"
                + "'timestamp':'1412000000','package':'Sign=WXPay','sign':'C380BEC2BFD727A4B6845133519F3AD6'}";
        com.alibaba.fastjson.JSONObject args = new com.alibaba.fastjson.JSONObject();
        args.put("payType", 1);
        // Swapping the single quotes for double quotes turns the text into JSON, which orderNo
        // carries as a string.
        args.put("orderNo", pay.replace('\'', '"'));
        call(page, "w1", "weixinPay", args.toJSONString());
        // Runs the pending main-looper tasks before weChatPays looks for the started request.
        idle();
        // The errCode given here, -2, comes back to the page unchanged as resultStatus.
        Intent request = weChatPays(-2);
        assertEquals("wx2014102720093955", request.getStringExtra("_wxapi_payreq_prepayid"));
        assertEquals("{\"status\":0,\"message\":\"支付结果\",\"resultStatus\":-2}", callBack(page, "w1"));
        // otherwise: the server's unified order for the order id; WeChat pays it
        call(page, "w2", "weixinPay", "{\"payType\":0,\"orderNo\":\"9023\"}");
        // This form needs a server round trip first, so it waits until a request is started rather
        // than idling once.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        request = weChatPays(0);
        // The prepay id comes from the server's unified order, so only its presence is checked.
        assertTrue(request.getStringExtra("_wxapi_payreq_prepayid").length() > 0);
        assertEquals("{\"status\":0,\"message\":\"支付结果\",\"resultStatus\":0}", callBack(page, "w2"));
    }

    @Test
    public void payErrorsAnswerThePage() {
        signIn();
        PayBillActivity activity = Robolectric.buildActivity(PayBillActivity.class).setup().get();
        H5Fragment page = h5(activity);
        // no WeChat on the device
        call(page, "w1", "weixinPay", "{\"payType\":1,\"orderNo\":\"{}\"}");
        idle();
        assertTrue(lastToast().contains("微信未安装或微信版本过低"));
        assertEquals("{\"status\":0,\"message\":\"支付结果\",\"resultStatus\":1}", callBack(page, "w1"));
        // the server refuses to sign a paid order
        call(page, "a1", "alipay", "{\"payType\":0,\"productOrder\":\"38\"}");
        // For the same refused order, Alipay's answer is 6000 while WeChat's at w2 is -1.
        assertEquals("{\"status\":0,\"message\":\"支付结果\",\"resultStatus\":6000}", callBack(page, "a1"));
        assertTrue(lastToast().contains("该订单已支付"));
        call(page, "w2", "weixinPay", "{\"payType\":0,\"orderNo\":\"38\"}");
        assertEquals("{\"status\":0,\"message\":\"支付结果\",\"resultStatus\":-1}", callBack(page, "w2"));
        // WeChat never answered these two: their flag stays, until a new process
        assertEquals(true, DataContainerUtils.getData("isH5"));
    }

    @Test
    public void popUpNativeViewSharesTheImageToWeChat() {
        signIn();
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        H5Fragment page = h5(activity);
        android.graphics.Bitmap poster = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        poster.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the base64 on one line, so the JSON string has no line breaks; the 40 by
        // 30 PNG is sent as a data URL.
        String image = "{\"image\":\"data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}";
        // WeChat is installed before the call, so the share intent can name its package.
        installWeChat();
        call(page, "s1", "popUpNativeView", image);
        idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        assertEquals("image/*", share.getType());
        assertTrue(lastToast().contains("分享成功"));
    }

    @Test
    public void otherServerSynCallsKeepTheChosenSeat() {
        signIn();
        H5Fragment page = h5(Robolectric.buildActivity(OrderActivity.class).setup().get());
        String seat = "{\"seatId\":103,\"seatCode\":\"K03\"}";
        // reserveResult stores the seat JSON. The following cancelBookingResult, given no data,
        // leaves it as it was, so get under seatInfo returns the same text.
        new AppJavaInterface().serverSyn("reserveResult", seat);
        new AppJavaInterface().serverSyn("cancelBookingResult");
        assertEquals(seat, JSON.parseObject(prompt(page, "get", "{\"key\":\"seatInfo\",\"defValue\":\"\"}")).getString("message"));
    }
}
