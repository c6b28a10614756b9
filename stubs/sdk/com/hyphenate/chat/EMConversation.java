// Stand-in for Easemob IM SDK 3.x (com.hyphenate.chat): a conversation. The message store ("DB") is the IM
// server: paging and the count are asked from it; the messages received or loaded are kept here in memory.
package com.hyphenate.chat;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话，内存中的消息按时间排序（旧的在前）
 */
public class EMConversation {

    private final String mConversationId;

    private final List<EMMessage> mMessages = new ArrayList<>();

    EMConversation(String conversationId) {
        mConversationId = conversationId;
    }

    /**
     * 内存中的消息（副本），旧的在前
     */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(mMessages);
    }

    /**
     * 加载 startMsgId 之前的 pageSize 条消息（startMsgId 为空时加载最新的），旧的在前，并加入内存
     */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        List<EMMessage> messages = new ArrayList<>();
        // Unlike the SDK, where this call reads the device's own message database, a page here
        // needs a signed-in session and a server reply; with no session, a failed reply or an
        // IOException, the list comes back empty and memory stays unchanged.
        String session = EMClient.getInstance().session();
        if (session == null) {
            return messages;
        }
        try {
            JSONObject reply = EMClient.post("/im/messages", "session", session, "conversation", mConversationId,
                    "startMsgId", startMsgId == null ? "" : startMsgId, "pageSize", String.valueOf(pageSize));
            if (reply.getBooleanValue("success")) {
                messages = EMMessage.fromJson(reply.getJSONArray("messages"));
                addMessages(messages);
            }
        } catch (IOException e) {
            Log.w(EMClient.TAG, "loadMoreMsgFromDB failed: " + e);
        }
        return messages;
    }

    /**
     * 会话的消息总数；连不上服务器时为内存中的条数
     */
    public int getAllMsgCount() {
        String session = EMClient.getInstance().session();
        if (session != null) {
            try {
                JSONObject reply = EMClient.post("/im/count", "session", session, "conversation", mConversationId);
                if (reply.getBooleanValue("success")) {
                    return reply.getIntValue("count");
                }
            } catch (IOException e) {
                Log.w(EMClient.TAG, "getAllMsgCount failed: " + e);
            }
        }
        synchronized (this) {
            return mMessages.size();
        }
    }

    /**
     * 加入内存，已有的（同一 msgId）不重复加入
     */
    synchronized void addMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            boolean known = false;
            for (EMMessage kept : mMessages) {
                if (kept.getMsgId().equals(message.getMsgId())) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                mMessages.add(message);
            }
        }
        Collections.sort(mMessages, new Comparator<EMMessage>() {
            @Override
            public int compare(EMMessage o1, EMMessage o2) {
                return o1.getMsgTime() < o2.getMsgTime() ? -1 : o1.getMsgTime() == o2.getMsgTime() ? 0 : 1;
            }
        });
    }
}
