/*
 * Forwards each batch of received IM messages to the notifier after the base listener has handled
 * it.
 */
package com.mividex.wanjuadmin.im;

import com.hyphenate.chat.EMMessage;
import com.mividex.im.easeim.EaseIMNotifier;
import com.mividex.im.interfaces.EaseIMMessageListener;

import java.util.List;

/**
 * 当前页面描述：环信消息监听
 */

public class EaseIMMessageCallback extends EaseIMMessageListener {
    private EaseIMUtils mEaseIMUtils = new EaseIMUtils();
    /**
     * Relies on mEaseIMUtils being declared above it, so that field is already set when this
     * initializer runs.
     */
    private EaseIMNotifier mNotifier = mEaseIMUtils.getIMNotifier();

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        super.onMessageReceived(messages);
        //发出通知
        mNotifier.onNewMesg(messages);
    }


}
