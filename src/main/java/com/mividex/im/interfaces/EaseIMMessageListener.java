/*
 * Handles incoming chat messages by importing them into the chat manager's local store and logging
 * each one. The command, read, delivered and changed callbacks do nothing.
 */
package com.mividex.im.interfaces;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.mividex.base.tools.DateUtils;
import com.mividex.base.tools.LogUtils;

import java.util.List;

/**
 * IM消息监听，
 */
public class EaseIMMessageListener implements EMMessageListener {
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        saveMessages(messages);
    }

    /**
     * 保存消息
     *
     * @param messages
     */
    public void saveMessages(List<EMMessage> messages) {
        // Received messages are imported first, then logged with id, content and send time.
        EMClient.getInstance().chatManager().importMessages(messages);
        printMsg(messages);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> message) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    /**
     * A null list logs nothing; msgTime is printed as yyyy-MM-dd HH:mm:ss.
     */
    public static void printMsg(List<EMMessage> messages) {
        if (messages != null) {
            for (EMMessage message : messages) {
                LogUtils.e("id: " + message.getMsgId() + "    " + message.toString() + "     " + DateUtils.date2Str(message.getMsgTime(), "yyyy-MM-dd HH:mm:ss"));
            }
        }
    }

}
