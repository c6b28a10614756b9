/*
 * Bridges an H5 page to native Android features. The page calls exec for immediate actions (title
 * bar, preferences, screen size, wait dialog, printing) and execAsyn for payments and image
 * sharing; each method picks a private handler by action name, and that handler reads its
 * arguments from the JSON args. Payment results arrive later through the presenter's view
 * callbacks or the Alipay SDK callback. They are pushed to the page with mContext.jsCallBack under
 * mRequestId, which is the ID stored by the latest execAsyn call. Print requests go through a
 * PrintPresenter, and its success callbacks parse the returned data and hand it to a print
 * template.
 */
package com.mividex.wanjuadmin.h5;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.mividex.appframe.widgets.views.LoadingDialog;
import com.mividex.base.image.ImageCompress;
import com.mividex.base.image.ImageLoader;
import com.mividex.base.image.interfaces.BitmapLoaderListener;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.JsonUtils;
import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.PreferenceUtils;
import com.mividex.base.tools.ScreenUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.common.AccountPrintTemplate;
import com.mividex.common.Alipay;
import com.mividex.common.DietPrintTemplate;
import com.mividex.common.WechatPay;
import com.mividex.h5library.exceptions.ActionNotFoundException;
import com.mividex.h5library.h5frame.RequestImpl;
import com.mividex.h5library.h5frame.ResponseResult;
import com.mividex.pay.utils.interfaces.OnPayResultCallback;
import com.mividex.share.ShareUtils;
import com.mividex.share.callback.UMShareCallback;
import com.mividex.wanjuadmin.application.WanJuApplication;
import com.mividex.wanjuadmin.bean.results.AccountBillResult;
import com.mividex.wanjuadmin.bean.results.AliSignResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.OrderResult;
import com.mividex.wanjuadmin.bean.results.PrintInfoResult;
import com.mividex.wanjuadmin.constants.ApiConstant;
import com.mividex.wanjuadmin.mvp.presenter.ConfirmOrderPresenter;
import com.mividex.wanjuadmin.mvp.presenter.PrintPresenter;
import com.mividex.wanjuadmin.mvp.view.IConfirmOrderView;
import com.mividex.wanjuadmin.mvp.view.IPrintView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCallNative extends RequestImpl implements IConfirmOrderView, IPrintView {

    /**
     * Host fragment for the web view; every handler reads or changes its title bar, activity or
     * context, and its jsCallBack is the only channel for async results.
     */
    private H5Fragment mContext;

    /**
     * Built with this class as its view, so the results of onAliPay and onWechatPay come back to
     * onAliPaySuccess/onAliPayFailed and onWechatPaySuccess/onWechatPayFailed below.
     */
    private ConfirmOrderPresenter mPresenter = new ConfirmOrderPresenter(this);
    /**
     * Overwritten by each execAsyn call and read by every later payment callback, so a callback
     * always answers under the ID of the most recent async request.
     */
    private String mRequestId;
    /**
     * Simple class name, passed to every ActionNotFoundException thrown by exec and execAsyn.
     */
    private String mTag = getClass().getSimpleName();

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * this object; only showUninstallWechat sends it messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtils.getInstance().showMsg("微信未安装或微信版本过低");
                    break;

                // Sent 2000 ms after message 1, so the page receives resultStatus 1 only after the
                // toast has appeared.
                case 2:
                    ResponseResult responseResult = new ResponseResult("支付结果");
                    Map<String, Object> map = new HashMap<>();
                    map.put("resultStatus", 1);
                    mContext.jsCallBack(responseResult.getJSONString(map), mRequestId);
                    break;

                default:
                    break;
            }
        }
    };

    public JsCallNative(H5Fragment context) {
        this.mContext = context;
    }

    /**
     * Returns the same ID that the payment callbacks use, so it reflects only the last execAsyn
     * call.
     */
    public String getRequestId() {
        return mRequestId;
    }

    /**
     * Handlers that need data throw JSONException on a missing or mistyped key, and the catch
     * below turns that into an error result. Handlers that read args assume it is non-null.
     */
    @Override
    public ResponseResult exec(String action, JSONObject args) throws ActionNotFoundException {

        if (args == null)
            LogUtils.e("- - -- --- ---- Exec Action: " + action + "      Args: null" + " ----- --- --  - ");
        else
            LogUtils.e("- - -- --- ---- Exec Action: " + action + "      Args: " + args.toString() + " ----- --- --  - ");

        // A null or empty action is rejected before any dispatch, with the same exception as an
        // unknown action.
        if (EmptyUtils.isEmpty(action))
            throw new ActionNotFoundException(mTag, action);

        try {

            // Only serverBaseUrl, getScreen, get and isPrinter return their own result; every
            // other matched branch falls through to defaultResponseResult at the end.
            if ("serverBaseUrl".equals(action)) {
                return getServerBaseUrl();
            } else if ("overrideBackPressed".equals(action)) {
                overrideBackPressed(args);
            } else if ("topBarClick".equals(action)) {
                overrideBackPressed(args);
            } else if ("setTitle".equals(action)) {
                setTitle(args);
            }else if ("setTitleColor".equals(action)) {
                setTitleColor(args);
            } else if ("showTopbar".equals(action)) {
                showTitlebar(args);
            } else if ("dismissTopbar".equals(action)) {
                hideTitlebar(args);
            } else if ("setTitleBackground".equals(action)) {
                setTitlebarBackground(args);
            } else if ("showBack".equals(action)) {
                showBack(args);
            } else if ("exitApp".equals(action)) {
                closeView();
            } else if ("getScreen".equals(action)) {
                return getScreen(args);
            } else if ("get".equals(action)) {
                return getPreferences(args);
            } else if ("put".equals(action)) {
                savePreferences(args);
            } else if ("webviewReaload".equals(action)) {
                mContext.webviewReload();
            } else if ("setTopRightBar".equals(action)) {
                setTitleRightIcon(args);
            } else if ("hideTopRightBar".equals(action)) {
                isShowTitleRightIcon(false);
            } else if ("showTopRightBar".equals(action)) {
                isShowTitleRightIcon(true);
            } else if ("setTitleOrImage".equals(action)) {
                setTitle(args);
            } else if ("makeText".equals(action)) {
                showTips(args);
            } else if ("showWaitDialog".equals(action)) {
                showWaitDialog(args);
            } else if ("dismissDialog".equals(action)) {
                dismissWaitDialog(args);
            } else if ("isPrinter".equals(action)) {
                return isPrinter(args);
            } else if ("onPrint".equals(action)) {
                onPrinter(args);
            } else {
                throw new ActionNotFoundException(mTag, action);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Only JSONException is caught here; other runtime exceptions from handlers, such as a
            // bad colour string, reach the caller.
            return ResponseResult.responseErrorResult(e);
        }

        return ResponseResult.defaultResponseResult();
    }

    //获取服务器地址
    public ResponseResult getServerBaseUrl() throws JSONException {

        JSONObject jsonObject = new JSONObject();
        String url = ApiConstant.getServerPrefixApi();
        jsonObject.put("baseUrl", url);
        return new ResponseResult(jsonObject.toString());
    }

    //显示右上角图标
    private void showRightTitlebar(JSONObject args) throws JSONException {
        // getBoolean throws when "bound" is missing or not a boolean, and exec turns that into an
        // error result.
        mContext.isBound = args.getBoolean("bound");
    }

    //重写返回键
    private void overrideBackPressed(JSONObject args) throws JSONException {
        // Sets only the fragment's isBound flag from the page's "bound" value; no key event is
        // handled here.
        mContext.isBound = args.getBoolean("bound");
    }

    //本地返回键执行的事件
    private void backPressed(JSONObject args) throws JSONException {

    }

    //设置标题栏
    public void setTitle(JSONObject args) throws JSONException {

        // Both keys are required, because getString throws for either one missing before the
        // fragment is touched.
        String value = args.getString("value");
        String type = args.getString("type");
        mContext.setTitle(type, value);
    }
    //设置标题栏  文字颜色
    public void setTitleColor(JSONObject args) throws JSONException {
        String color = args.getString("color");
        // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB"; an unparsable value throws
        // IllegalArgumentException, which exec does not catch.
        mContext.setTitleColor(Color.parseColor(color));
    }
    //显示标题栏
    private void showTitlebar(JSONObject args) {
        // The fragment receives 1 to show the title bar; hideTitlebar passes 0 to hide it; args is
        // ignored in both.
        mContext.showTitlebar(1);
    }

    //隐藏标题栏
    private void hideTitlebar(JSONObject args) {
        mContext.showTitlebar(0);
    }

    //设置标题栏背景
    public void setTitlebarBackground(JSONObject args) throws JSONException {

        String color = args.getString("color");
        // The colour string is passed on unparsed, unlike setTitleColor, which parses it here.
        mContext.setTitlebarBackground(color);
    }

    //是否显示返回键
    private void showBack(JSONObject args) throws JSONException {

        // isShow is read as an int and handed to the fragment unchanged.
        int isShow = args.getInt("isShow");
        mContext.isShowBack(isShow);
    }

    //关闭当前activity
    private void closeView() {
        if (mContext != null) {
            // Finishing the host activity closes the whole screen, not just the web view.
            mContext.getActivity().finish();
        }
    }

    //获取屏幕长宽 格式有500x480
    private ResponseResult getScreen(JSONObject args) {
        // Measured from the host activity; for example, a width of 1080 and a height of 1920 give
        // the string "1080x1920".
        int width = ScreenUtils.getScreenWidth(mContext.getActivity());
        int height = ScreenUtils.getScreenHeight(mContext.getActivity());
        return new ResponseResult(width + "x" + height);
    }

    //获取缓存
    private ResponseResult getPreferences(JSONObject args) throws JSONException {

        String key = args.getString("key");
        // defValue is required even when a stored value exists, because getString throws when the
        // key is missing.
        String defValue = args.getString("defValue");
        String value;

        // "MENBERINFO" reads key login_info from the login_info store; every other key reads the
        // app_info store, which is the only store that "put" writes, so the page cannot change
        // that one value.
        if ("MENBERINFO".equals(key)) {
            value = PreferenceUtils.getString("login_info", "login_info");
        } else
            value = PreferenceUtils.getString("app_info", key);

        // The fallback applies only when PreferenceUtils gives null; a stored empty string is
        // returned as it is.
        if (value == null)
            value = defValue;
        return new ResponseResult(value);
    }

    //缓存数据
    private void savePreferences(JSONObject args) throws JSONException {

        String key = args.getString("key");
        String value = args.getString("value");

        // Writes to app_info, the same store that getPreferences reads for every key except
        // "MENBERINFO".
        PreferenceUtils.putString("app_info", key, value);
    }

    //设置标题栏右侧按钮
    public void setTitleRightIcon(JSONObject args) throws JSONException {

        String value = args.getString("value");
        String type = args.getString("type");
        mContext.setRightIcon(type, value);
    }

    /**
     * 是否显示标题栏右侧按钮
     *
     * @param isShow true 显示 false隐藏
     */
    private void isShowTitleRightIcon(boolean isShow) {
        // Icon and text are always shown or hidden together, whichever of them the fragment set.
        if (isShow) {
            mContext.tbTitlebar.showRightIcon();
            mContext.tbTitlebar.showRightText();
        } else {
            mContext.tbTitlebar.hideRightIcon();
            mContext.tbTitlebar.hideRightText();
        }
    }

    //显示消息
    private void showTips(JSONObject args) throws JSONException {
        String text = args.getString("text");
        // "duration" must be present, since getInt throws otherwise, but its value has no effect
        // on the toast.
        args.getInt("duration");
        ToastUtils.getInstance().showMsg(text, true);
    }

    //关闭等待框
    private void dismissWaitDialog(JSONObject args) {
        // The null check makes repeated dismiss calls harmless, and clearing the field marks that
        // no dialog is tracked.
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    /**
     * Holds the one wait dialog this class shows, or null once it has been dismissed.
     */
    private LoadingDialog mLoading;

    //显示等待框
    private void showWaitDialog(JSONObject args) {
        // A dialog still shown is closed first, so the one kept here is the only one on screen.
        dismissWaitDialog(args);
        mLoading = new LoadingDialog(mContext.getContext());
        // Tip text is always empty; the args from the page are not read.
        mLoading.setTips("");
        mLoading.show();
    }

    //判断当前设备是否为打印机
    private ResponseResult isPrinter(JSONObject args) {
        JSONObject jsonObject = new JSONObject();

        // The manufacturer and model are logged so the device check below can be traced.
        LogUtils.e(Build.MANUFACTURER + "  " + Build.MODEL);
        boolean isPrinter;
        // True only when both Build strings match these exact values; the page gets
        // {"isPrinter":true} or {"isPrinter":false}.
        if (Build.MODEL.equals("Android Handheld Terminal") && Build.MANUFACTURER.equals("alps"))
            isPrinter = true;
        else
            isPrinter = false;

        try {
            jsonObject.put("isPrinter", isPrinter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ResponseResult(jsonObject.toString());
    }

    private void onPrinter(JSONObject args) throws JSONException {
        boolean isPrinter;
        // Same device check as isPrinter, repeated here so printing never starts on a non-matching
        // device.
        if (Build.MODEL.equals("Android Handheld Terminal") && Build.MANUFACTURER.equals("alps"))
            isPrinter = true;
        else
            isPrinter = false;

        if (!isPrinter) {
            ToastUtils.getInstance().showMsg("设备未安装打印机");
            return;
        }

        //type 1-订单打印 2-账单打印
        int type = args.getInt("type");
        // Both types read the id from "orderId". Any other type value is silently ignored. A new
        // PrintPresenter is built per request, with this class as its view.
        switch (type) {
            case 1:
                long orderId = args.getLong("orderId");
                // The result arrives in onSuccess or onFailed below.
                new PrintPresenter(this).onGetPrintOrderInfo(orderId);
                break;

            case 2:
                long billId = args.getLong("orderId");
                // The result arrives in onAccountBillSuccess or onAccountBillFailed below.
                new PrintPresenter(this).onGetPrintAccountBillInfo(billId);
                break;

            default:
                break;

        }



    }

    /**
     * The request ID is stored before the action is checked, so an unknown action still replaces
     * mRequestId.
     */
    @Override
    public ResponseResult execAsyn(String action, JSONObject args, String requestID) throws ActionNotFoundException {

        mRequestId = requestID;
        if (args == null)
            LogUtils.e("- - -- --- ---- Exec Asyn Action: " + action + "      Args: null     Request ID: " + requestID + "----- --- --  - ");
        else
            LogUtils.e("- - -- --- ---- Exec Asyn Action: " + action + "      Args: " + args.toString() + "    Request ID: " + requestID + "----- --- --  - ");

        if (EmptyUtils.isEmpty(action))
            throw new ActionNotFoundException(mTag, action);
        try {

            if ("alipay".equals(action)) {
                alipay(args, requestID);
            } else if ("weixinPay".equals(action)) {
                weixinPay(args, requestID);
            } else if ("popUpNativeView".equals(action)) {
                popUpNativeView(args, requestID);
            } else {
                throw new ActionNotFoundException(mTag, action);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return ResponseResult.responseErrorResult(e);
        }

        // Null signals that no immediate result exists; the outcome reaches the page later through
        // jsCallBack.
        return null;
    }

    //支付宝支付
    private void alipay(JSONObject args, String requestID) throws JSONException {

        // optInt gives 0 when payType is missing, so only an explicit 1 passes productOrder
        // straight to alipay(String). Otherwise productOrder must parse as a long order ID; a
        // non-numeric value throws NumberFormatException, which is not caught here.
        int payType = args.optInt("payType");
        if (payType == 1) {
            String signinfo = args.optString("productOrder");
            alipay(signinfo);
        } else {
            String order = args.optString("productOrder");
            long orderId = Long.parseLong(order);
            mPresenter.onAliPay(orderId);
        }
    }

    /**
     * Returns the text between "key={" and the last "}". Example: "resultStatus={42}" gives a
     * prefix of length 14 at index 0 and a last "}" at index 16, so substring(14, 16) is "42".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    /**
     * 微信支付
     *
     * @param args
     * @param requestId
     * @throws JSONException
     */
    private void weixinPay(JSONObject args, String requestId) throws JSONException {

        // The flag is stored in the shared data container before either branch runs, including
        // when the payment later fails.
        DataContainerUtils.setData("isH5", true);
        // Mirrors alipay but reads "orderNo"; 1 hands the string straight to wechatPay, any other
        // value parses it as a long order ID for the presenter.
        int payType = args.optInt("payType");
        if (payType == 1) {
            String signinfo = args.optString("orderNo");
            wechatPay(signinfo);
        } else {
            String order = args.optString("orderNo");

            long orderId = Long.parseLong(order);
            mPresenter.onWechatPay(orderId);
        }
    }

    private void popUpNativeView(JSONObject args, String requestID) throws JSONException {

        // Expects a data URL such as "data:image/png;base64,..." and decodes the part after the
        // first comma; a value with no comma throws. Decoding happens before the WeChat check.
        byte[] bytes = Base64.decode(args.getString("image").split(",")[1], Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        boolean isInstall = UMShareAPI.get(mContext.getActivity()).isInstall(mContext.getActivity(), SHARE_MEDIA.WEIXIN);
        // Without WeChat only a toast is shown; nothing is sent back to the page through
        // jsCallBack.
        if (!isInstall) {
            ToastUtils.getInstance().showMsg("微信未安装");
            return;
        }

        SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN;
        ShareAction shareAction = ShareUtils.getShareAction(mContext.getActivity(), shareMedia, new UMShareCallback());
        UMImage umImage = new UMImage(mContext.getActivity(), bitmap);
        // Title and text are empty, so the share carries only the decoded image.
        ShareContent content = ShareUtils.getShareContent("", "", umImage);

        ShareUtils.share(shareAction, content);
    }

    //支付宝支付
    @Override
    public void onAliPaySuccess(BaseResult<AliSignResult> result) {
        // The server-side order path ends in the same alipay(String) call as payType 1.
        alipay(result.getDataObject());

    }

    /**
     * Starts the SDK payment and parses its result string when the callback fires. Only a String
     * result is handled; any other result type sends nothing to the page.
     */
    public void alipay(String result) {

        new Alipay(mContext.getActivity()) {
            @Override
            public void getPayResult(Object payResult, OnPayResultCallback callback) {
                if (payResult instanceof String) {

                    String content = (String) payResult;

                    // The result is split on ";", and each part starting with "resultStatus" is
                    // reduced to its braced value by getValue.
                    String[] resultParams = content.split(";");
                    for (String resultParam : resultParams) {
                        if (resultParam.startsWith("resultStatus")) {
                            String status = JsCallNative.this.getValue(resultParam, "resultStatus");
                            ResponseResult responseResult = new ResponseResult("支付结果");
                            Map<String, Object> map = new HashMap<>();
                            // Here the status goes to the page as a String, while the failure
                            // paths and the handler send numbers.
                            map.put("resultStatus", status);
                            JsCallNative.this.mContext.jsCallBack(responseResult.getJSONString(map), JsCallNative.this.mRequestId);

                            LogUtils.e("ali pay result:  " + responseResult.getJSONString(map));

                        }
                    }


                }
            }
        }.pay(result);
    }

    @Override
    public void onAliPayFailed(com.mividex.base.https.response.body.ResponseResult result) {
        ResponseResult responseResult = new ResponseResult("支付结果");
        Map<String, Object> map = new HashMap<>();
        // A server failure before the SDK starts sends the fixed number 6000 and shows the
        // server's message.
        map.put("resultStatus", 6000);
        mContext.jsCallBack(responseResult.getJSONString(map), mRequestId);
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    /**
     * 微信支付结果
     *
     * @param result
     */
    @Override
    public void onWechatPaySuccess(BaseResult result) {
        LogUtils.e(result.getDataObject());
        // The server data takes the same wechatPay(String) path as payType 1 in weixinPay.
        wechatPay(result.getDataObject());
    }

    /**
     * When WeChat pay is supported, this class sends nothing to the page; the page gets a result
     * only from the unsupported branch.
     */
    public void wechatPay(String result) {
        WechatPay wechatPay = new WechatPay(mContext.getActivity());
        if (wechatPay.isPaySupported()) {
            wechatPay.weChatPay(result);
        } else
            showUninstallWechat();
    }

    private void showUninstallWechat() {
        // The toast is shown at once, and the handler sends resultStatus 1 to the page 2000 ms
        // later.
        mHandler.sendEmptyMessage(1);
        mHandler.sendEmptyMessageDelayed(2, 2000);

    }

    /**
     * 微信支付失败
     *
     * @param result
     */
    @Override
    public void onWechatPayFailed(com.mividex.base.https.response.body.ResponseResult result) {
        ResponseResult responseResult = new ResponseResult("支付结果");
        Map<String, Object> map = new HashMap<>();
        // A server failure sends the fixed number -1 under the latest request ID and toasts the
        // server's message.
        map.put("resultStatus", -1);
        mContext.jsCallBack(responseResult.getJSONString(map), mRequestId);
        ToastUtils.getInstance().showMsg(result.getMessage());

    }

    /**
     * Left empty: mPresenter is only asked for Alipay and WeChat payments here, so the zero-pay
     * and order callbacks are never reached from this class.
     */
    @Override
    public void onZeroPaySuccess(BaseResult result) {

    }

    @Override
    public void onZeroPayFailed(com.mividex.base.https.response.body.ResponseResult result) {

    }

    @Override
    public void onOrderSuccess(BaseResult<OrderResult> result) {

    }

    @Override
    public void onOrderFailed(com.mividex.base.https.response.body.ResponseResult result) {

    }

    /**
     * 订单打印
     *
     * @param result
     */
    @Override
    public void onSuccess(BaseResult<PrintInfoResult> result) {

        // When isSuccess is false, nothing is printed or shown.
        if (result.isSuccess()) {
            final PrintInfoResult printInfo = JsonUtils.fromJson(result.getDataObject(), PrintInfoResult.class);
             // Both locals are final so the anonymous loader listener below can use them.
             final DietPrintTemplate printer = new DietPrintTemplate();
            // Gray level 5 is set before any onPrint call, so it applies to both the image and
            // no-image paths.
            printer.setGrayLevel((byte)5);
            if(printInfo != null){
                String url = printInfo.getBelowQRCodeUrl();
                // Without a QR URL the order prints at once. Otherwise the bitmap is loaded with
                // the application context and scaled by half on each axis, so 400x400 becomes
                // 200x200.
                if(EmptyUtils.isEmpty(url)){
                    printer.onPrint(printInfo,null);
                }else {
                    ImageLoader.loadBitmap(WanJuApplication.getInstance(),url, new BitmapLoaderListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            printer.onPrint(printInfo,ImageCompress.getInstance().scaleBitmap(bitmap,0.5f,0.5f));
                        }

                        @Override
                        public void onError() {
                            // A load failure still prints the order, just without the image, so an
                            // order with valid data always prints.
                            printer.onPrint(printInfo,null);
                        }
                    });

                }
            }else
                ToastUtils.getInstance().showMsg("获取订单信息出错");





        }
    }

    @Override
    public void onFailed(com.mividex.base.https.response.body.ResponseResult result) {
        // Print-order failures only toast the server message; the page is not notified.
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    /**
     * 账单打印
     *
     * @param result
     */
    @Override
    public void onAccountBillSuccess(BaseResult<AccountBillResult> result) {
        // The bill path has no image step and prints right after parsing; null data shows an error
        // toast instead.
        if (result.isSuccess()) {
            AccountBillResult printInfo = JsonUtils.fromJson(result.getDataObject(), AccountBillResult.class);
            if(printInfo != null){
                AccountPrintTemplate printer = new AccountPrintTemplate();
                printer.setGrayLevel((byte)5);
                printer.onPrint(printInfo);
            }else
                ToastUtils.getInstance().showMsg("获取账单信息出错");

        }
    }

    @Override
    public void onAccountBillFailed(com.mividex.base.https.response.body.ResponseResult result) {
        // Bill-print failures only toast the server message.
        ToastUtils.getInstance().showMsg(result.getMessage());
    }
}
