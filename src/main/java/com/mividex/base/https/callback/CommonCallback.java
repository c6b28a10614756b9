/*
 * Base for OkHttp callbacks that is also an Android Handler. OkHttp's thread posts messages, and
 * handleMessage forwards each one to onResponseHandler on this handler's Looper thread. It defines
 * the status codes (-1 loading, 0 failed, 200 success), the type to parse into, and the result
 * hooks that subclasses implement.
 */
package com.mividex.base.https.callback;

import android.os.Handler;
import android.os.Message;

import com.mividex.base.https.response.body.ResponseResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * 请求回调基类
 */

public abstract class CommonCallback<T> extends Handler implements okhttp3.Callback {

    /**
     * 返回结果-加载中
     */
    public static final int RESPONSE_RESULT_TYPE_LOADING = -1;

    /**
     * 回调返回结果-失败
     */
    public static final int RESPONSE_RESULT_TYPE_FAILED = 0;

    /**
     * 回调返回结果-成功
     */
    public static final int RESPONSE_RESULT_TYPE_SUCCESS = 200;

    /**
     * 需要解析的数据类型
     */
    public Class<T> mClz;

    /**
     * 默认获取超类泛型参数，若泛型为非Class类型，需要手动调用，mClz赋值
     */
    public CommonCallback() {
        // Reads T from the type argument of the direct superclass. For example, an anonymous new
        // BaseRequestCallback<User>(){} yields User.class. If the direct superclass is not
        // parameterized, mClz stays null.
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            mClz = (Class<T>) ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
        }
    }

    @Override
    public void handleMessage(Message msg) {
        onResponseHandler(msg);
    }

    public abstract void onResponseHandler(Message msg);

    /**
     * 网络请求失败回调
     */
    public abstract void onFailed(ResponseResult entity);

    /**
     * 网络请求成功，json自动解析完成
     */
    public abstract void onSuccess(T t);

    /**
     * 请求最终回调，不分成功还是失败，所以不做数据处理
     */
    public abstract void onFinished();

    /**
     * 获取请求的url地址
     *
     * @param call 原始请求的call
     */
    public String getRequestUrl(Call call) {
        return call.request().url().toString();
    }
}
