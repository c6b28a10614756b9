/*
 * Declares a single request that sends a work-circle post built from a caller-supplied parameter
 * map.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

import java.util.Map;

public interface ISendDynamicBiz {

    //发送职业圈
    void onSend(Map<String, Object> params, RequestCallback callback);

}
