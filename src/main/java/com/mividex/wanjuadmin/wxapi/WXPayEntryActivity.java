/*
 * Receives WeChat payment results and passes them on through EventBus. onCreate and onNewIntent
 * both hand the launching intent to the WeChat API, which calls back onResp. For pay responses a
 * JSON result carrying errCode is always posted. The activity then finishes at once for H5
 * payments; for native ones it first shows a toast, or posts refresh and success events, before
 * finishing.
 */
package com.mividex.wanjuadmin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mividex.appframe.entity.RefreshEvent;
import com.mividex.appframe.entity.SystemEvent;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.h5library.h5frame.ResponseResult;
import com.mividex.pay.utils.interfaces.OnPayResultCallback;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWXApi;
    private OnPayResultCallback mPayResultCallback;

    /**
     * Read from DataContainerUtils on each pay response, but only overwritten when a value is
     * stored there, so a true value stays for the life of this instance.
     */
    private boolean isH5 = false;

    public void setPayResultCallback(OnPayResultCallback mPayResultCallback) {
        this.mPayResultCallback = mPayResultCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mWXApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest one before it is
        // handled.
        setIntent(intent);
        mWXApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 5: pay response
        if (baseResp.getType() == 5) {
            Object temp = DataContainerUtils.getData("isH5");
            if (temp != null)
                isH5 = (boolean) temp;

            ResponseResult responseResult = new ResponseResult("支付结果");
            Map<String, Object> map = new HashMap<>();
            map.put("resultStatus", baseResp.errCode);
            // Posted for every pay response, H5 or not, so listeners always get the raw errCode
            // under resultStatus.
            EventBus.getDefault().post(responseResult.getJSONString(map));

            if (isH5)
                finish();
            else {
                // Codes other than 0, -1 and -2 show no toast and post nothing more; the activity
                // still finishes.
                if (baseResp.errCode == -2) {
                    LogUtils.e("cancel we chat pay");
                    ToastUtils.getInstance().showMsg("取消支付");
                }
                if (baseResp.errCode == 0) {
                    LogUtils.e("we chat pay success");
                    EventBus.getDefault().post(new RefreshEvent(2002));
                    EventBus.getDefault().post(new SystemEvent(101, "支付成功"));
                } else if (baseResp.errCode == -1) {
                    LogUtils.e("we chat pay failed");
                    ToastUtils.getInstance().showMsg("支付失败");
                }
                finish();
            }
        }
    }
}
