/*
 * Wraps WeChat payment through the Open SDK. The constructor creates and registers the API with
 * the subclass's app ID and records whether the installed WeChat reports payment support.
 * weChatPay turns the server's order JSON into a PayReq and sends it. isSupportPay only shows a
 * toast when the flag is false, and weChatPay sends whatever the flag says.
 */
package com.mividex.pay.wechat;

import android.content.Context;
import android.util.Log;

import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.pay.utils.interfaces.PayConfig;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWeChatPay implements PayConfig {

    /**
     * Starts true and is cleared by the constructor when the reported API level is below
     * PAY_SUPPORTED_SDK_INT. setPaySupported can overwrite it either way.
     */
    private boolean isPaySupported = true;
    private Context mContext;
    private IWXAPI mWeChatApi;

    /**
     * register() calls the abstract getWechatAppID from the constructor, so subclasses must return
     * the ID without relying on their own fields, which are not yet initialized.
     */
    public BaseWeChatPay(Context context) {
        this.mContext = context;
        register(context);
        // 判断微信版本是否支持支付
        if (mWeChatApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            isPaySupported = false;
        }
    }

    public boolean isPaySupported() {
        return isPaySupported;
    }

    public void setPaySupported(boolean paySupported) {
        isPaySupported = paySupported;
    }

    private void register(Context context) {
        // 要在支付前调用到WXAPIFactory.createWXAPI（）方法，注册到微信。最好在程序初始化的时候就调用这个方法,否则调用API的时候可能出现失败的情况。
        if (mWeChatApi == null) {
            // The null check means the API is created and registered once per instance, so later
            // register calls do nothing.
            mWeChatApi = WXAPIFactory.createWXAPI(context, getWechatAppID()); // 注册微信API
            mWeChatApi.registerApp(getWechatAppID());
        }
    }

    public void isSupportPay() {
        if (!isPaySupported) {
            ToastUtils.getInstance().showMsg("微信未安装或微信版本过低");
        }
    }

    /**
     * 微信支付
     *
     * @param payInfo 支付JSON数据
     */
    public void weChatPay(String payInfo) {
        PayReq request = new PayReq(); //调起微信APP的对象
        //下边的参数是后台统一下单接口的返回值
        try {
            // Keys are lowercase as shown, and a missing key gives optString's empty string. A
            // JSONException is only logged, and the request is still sent with whatever fields
            // were filled before it.
            JSONObject payJsonObject = new JSONObject(payInfo);
            request.appId = payJsonObject.optString("appid");
            request.partnerId = payJsonObject.optString("partnerid");
            request.prepayId = payJsonObject.optString("prepayid");
            request.nonceStr = payJsonObject.optString("noncestr");
            request.timeStamp = payJsonObject.optString("timestamp");
            request.packageValue = payJsonObject.optString("package");
            request.sign = payJsonObject.optString("sign");
            request.extData = "app data"; // optional
        } catch (JSONException e) {
            LogUtils.i(Log.getStackTraceString(e));
            e.printStackTrace();
        }
        // The constructor has already created mWeChatApi, so this call returns without change.
        register(mContext);
        mWeChatApi.sendReq(request);// 请求微信支付
        LogUtils.i("We Chat Pay Business Info: " + payInfo);
    }
}
