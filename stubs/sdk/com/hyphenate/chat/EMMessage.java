// Stand-in for Easemob IM SDK 3.x (com.hyphenate.chat): a received message (text body only).
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息，由IM服务器的 msg JSON 生成：msgId, from, to, conversationId, body（文本）, msgTime
 */
public class EMMessage {

    private String msgId;
    private String from;
    private String to;
    private String conversationId;
    private EMMessageBody body;
    private long msgTime;

    private EMMessage() {
    }

    static EMMessage fromJson(JSONObject json) {
        EMMessage message = new EMMessage();
        message.msgId = json.getString("msgId");
        message.from = json.getString("from");
        message.to = json.getString("to");
        message.conversationId = json.getString("conversationId");
        // Every message gets a text body made from the body string, whereas the Hyphenate SDK also
        // has image, voice and other body types.
        message.body = new EMTextMessageBody(json.getString("body"));
        message.msgTime = json.getLongValue("msgTime");
        return message;
    }

    /**
     * 服务器回复中的消息列表，顺序不变（旧的在前）
     */
    static List<EMMessage> fromJson(JSONArray array) {
        List<EMMessage> messages = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                messages.add(fromJson(array.getJSONObject(i)));
            }
        }
        return messages;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    String conversationId() {
        return conversationId;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
