/*
 * Holds one system message as a type code and its text, with plain accessors.
 */
package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;

/**
 * Description : 系统消息，环信文本消息的内容（JSON）
 */
public class SystemMsgResult implements Serializable {

    /**
     * Stays 0 if never set, outside the 101 to 105 range listed.
     */
    private int msgType;//消息类型 101~105
    private String message;//消息内容

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
