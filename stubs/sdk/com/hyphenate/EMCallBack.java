// Stand-in for Easemob IM SDK 3.x (com.hyphenate): the callback of an asynchronous call such as EMClient.login.
package com.hyphenate;

/**
 * 异步调用的结果回调，在SDK的工作线程上调用
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
