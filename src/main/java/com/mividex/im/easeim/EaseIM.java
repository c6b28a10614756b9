/*
 * Sets up the Hyphenate chat client and wraps login, logout and listener registration for a
 * subclass. initEaseIM with isInitSDK false builds the options, initializes EMClient and then
 * calls the subclass's setListener, which can use addConnectionListener and addMessageListener.
 * The same step makes this object the notifier's info provider and message setting. A successful
 * login triggers loadData, which loads groups and conversations on a background thread.
 */
package com.mividex.im.easeim;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.LogUtils;
import com.mividex.im.interfaces.EaseIMConnectionListener;
import com.mividex.im.interfaces.EaseIMMessageListener;

/**
 * 环信IM服务初始化类
 */
public abstract class EaseIM implements EaseIMNotifier.EaseNotificationInfoProvider, EaseIMNotifier.MessageSetting {

    /**
     * One notifier per instance; it only gets this object as provider and setting once
     * initChatOptions runs.
     */
    private EaseIMNotifier mIMNotifier = new EaseIMNotifier();

    public EaseIMNotifier getIMNotifier() {
        return mIMNotifier;
    }

    private EMOptions initChatOptions() {
        EMOptions options = new EMOptions();
        // Invitations are not accepted automatically, receipts are off, and leaving a group keeps
        // its messages.
        options.setAcceptInvitationAlways(false);
        //禁止回执
        options.setRequireAck(false);
        options.setRequireDeliveryAck(false);
        options.setAutoLogin(true);
        options.allowChatroomOwnerLeave(true);
        options.setDeleteMessagesAsExitGroup(false);
        options.setAutoAcceptGroupInvitation(false);
        // The notifier is wired here, so it stays unconfigured when initEaseIM is called with
        // isInitSDK true.
        mIMNotifier.setNotificationInfoProvider(this);
        mIMNotifier.setMessageSetting(this);
        return options;
    }

    /**
     * 初始化IM
     *
     * @param context   Context
     * @param isInitSDK 是否初始化
     */
    public void initEaseIM(Context context, boolean isInitSDK) {
        // True means the caller reports the SDK as already initialized, so neither init nor
        // setListener runs again.
        if (isInitSDK) {
            LogUtils.e("EaseIM already init success!");
        } else {
            EMOptions options = initChatOptions();
            //初始化
            EMClient.getInstance().init(context, options);
            //在做打包混淆时，要关闭debug模式，避免消耗不必要的资源
            EMClient.getInstance().setDebugMode(true);
            //初始化监听
            setListener();
        }
    }

    /**
     * 初始化IM服务
     */
    public abstract void setListener();

    /**
     * 登录的综测服务器监听
     *
     * @param listener
     */
    public void addConnectionListener(EaseIMConnectionListener listener) {
        EMClient.getInstance().addConnectionListener(listener);
    }

    /**
     * 聊天消息监听
     *
     * @param listener
     */
    public void addMessageListener(EaseIMMessageListener listener) {
        EMClient.getInstance().chatManager().addMessageListener(listener);
    }

    /**
     * 用户登录
     *
     * @param userName 用户名
     * @param pwd      密码
     */
    public void easeIMLogin(String userName, String pwd) {
        // Empty user name or password only logs and returns, without calling the SDK or any
        // callback.
        if (EmptyUtils.isEmpty(userName)) {
            LogUtils.e("login user name is null");
        } else if (EmptyUtils.isEmpty(pwd)) {
            LogUtils.e("login password is null");
        } else {
            // Login is asynchronous: the user-name log below runs before any of these callbacks.
            EMClient.getInstance().login(userName, pwd, new EMCallBack() {
                @Override
                public void onSuccess() {
                    //登录成功
                    loadData();
                    LogUtils.e("login easeim server success");
                }

                @Override
                public void onProgress(int progress, String status) {
                    LogUtils.e("login easeim server loading");
                }

                @Override
                public void onError(int code, String message) {
                    //登录失败
                    LogUtils.e("login easeim server failed code: " + code + "  case by is " + message);
                }
            });
            LogUtils.e("User Name:" + userName);
        }
    }

    /**
     * 退出IM
     */
    public void easeIMLogout() {
        EMClient.getInstance().logout(true);
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Loading runs on its own thread so the login success callback returns at once; no
        // completion or error is reported.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 加载群组好友列表
                EMClient.getInstance().groupManager().loadAllGroups();
                // 加载聊天对话框信息
                EMClient.getInstance().chatManager().loadAllConversations();
            }
        }).start();
    }
}
