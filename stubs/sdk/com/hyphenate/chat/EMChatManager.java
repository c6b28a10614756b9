// Stand-in for Easemob IM SDK 3.x (com.hyphenate.chat): chat manager, the conversations and the message listeners.
package com.hyphenate.chat;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMMessageListener;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 会话与消息监听
 */
public class EMChatManager {

    private final List<EMMessageListener> mMessageListeners = new CopyOnWriteArrayList<>();

    private final Map<String, EMConversation> mConversations = new HashMap<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        mMessageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        mMessageListeners.remove(listener);
    }

    /**
     * 把消息存入各自的会话（同一 msgId 只存一次）
     */
    public void importMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            conversation(message.conversationId()).addMessages(Collections.singletonList(message));
        }
    }

    /**
     * 会话保存在IM服务器上，getConversation 按需向服务器查询，这里没有要预先加载的
     */
    public void loadAllConversations() {
    }

    /**
     * 会话；内存中没有且服务器上也没有它的消息（或未登录）时为 null
     */
    public EMConversation getConversation(String conversationId) {
        synchronized (this) {
            EMConversation conversation = mConversations.get(conversationId);
            if (conversation != null) {
                return conversation;
            }
        }
        // Unlike the SDK, which looks conversations up in its local store, a conversation not yet
        // in memory is looked up here with a blocking HTTP request on the calling thread.
        String session = EMClient.getInstance().session();
        if (session == null) {
            return null;
        }
        try {
            JSONObject reply = EMClient.post("/im/count", "session", session, "conversation", conversationId);
            if (reply.getBooleanValue("success") && reply.getIntValue("count") > 0) {
                return conversation(conversationId);
            }
        } catch (IOException e) {
            Log.w(EMClient.TAG, "getConversation failed: " + e);
        }
        return null;
    }

    synchronized EMConversation conversation(String conversationId) {
        EMConversation conversation = mConversations.get(conversationId);
        if (conversation == null) {
            conversation = new EMConversation(conversationId);
            mConversations.put(conversationId, conversation);
        }
        return conversation;
    }

    synchronized void clear() {
        mConversations.clear();
    }

    /**
     * 新收到的消息：先存入会话，再在当前（轮询）线程上通知监听
     */
    void deliver(List<EMMessage> messages) {
        importMessages(messages);
        for (EMMessageListener listener : mMessageListeners) {
            listener.onMessageReceived(messages);
        }
    }
}
