/*
 * Posts a new dynamic entry by packing the text, coordinates, place details and image URLs into
 * one parameter map. The map is sent through ISendDynamicBiz. Success and rejection go to the
 * ISendDynamicView, and a rejected result is converted with onConvert, so onSendFailed gets a
 * ResponseResult in both failure cases.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.mvp.biz.ISendDynamicBiz;
import com.mividex.wanjuadmin.mvp.biz.SendDynamicBizImp;
import com.mividex.wanjuadmin.mvp.view.ISendDynamicView;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>发送动态
 *
 */
public class SendDynamicPresenter extends Presenter {

    private ISendDynamicView view;
    private ISendDynamicBiz biz;

    public SendDynamicPresenter(ISendDynamicView view) {
        this.view = view;
        this.biz = new SendDynamicBizImp();
    }

    /**
     * Nothing is checked here, so empty or null strings are put into the map as given.
     */
    public void onSend(String content, double longitude, double latitude, String name, String city, String location, String imgUrls) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        // The double coordinates are autoboxed to Double as map values.
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("name", name);
        params.put("city", city);
        params.put("location", location);
        // The imgUrls argument is stored under the key "imgUrl".
        params.put("imgUrl", imgUrls);
        biz.onSend(params, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onSendSuccess(result);
                } else {
                    // The rejected result's error code and message reach the view as a
                    // ResponseResult.
                    view.onSendFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onSendFailed(result);
            }
        });
    }
}
