/*
 * Gives empty bodies for the success, failure and finish hooks, so a subclass overrides only the
 * ones it needs.
 */
package com.mividex.base.https.callback;

import com.mividex.base.https.response.body.ResponseResult;

/**
 * 文本请求回调，按需重写onSuccess、onFailed、onFinished
 * 需以匿名子类的形式创建（new RequestCallback<XXX>() {...}），才能取到解析的类型
 */
public abstract class RequestCallback<T> extends BaseRequestCallback<T> {

    @Override
    public void onSuccess(T t) {

    }

    @Override
    public void onFailed(ResponseResult result) {

    }

    @Override
    public void onFinished() {

    }
}
