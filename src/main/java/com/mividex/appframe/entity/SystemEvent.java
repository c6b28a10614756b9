/*
 * Immutable EventBus message with an int code and a string. FrameActivity reacts to codes 1 and 3,
 * and ScanCodeActivity to 1000, 1001 and 1011.
 */
package com.mividex.appframe.entity;

/**
 * 系统事件（EventBus）
 * code 1 退出应用，3 账号在其他设备登录，其余由各页面自行处理
 */
public class SystemEvent {

    private int code;

    private String data;

    public SystemEvent(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        // For code 3 and data x, this returns SystemEvent{code=3, data='x'}.
        return "SystemEvent{" +
                "code=" + code +
                ", data='" + data + '\'' +
                '}';
    }
}
