/*
 * Immutable EventBus message that carries only an int code.
 */
package com.mividex.appframe.entity;

/**
 * 刷新事件（EventBus）
 */
public class RefreshEvent {

    private int code;

    public RefreshEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
