/*
 * Immutable EventBus message that ScanCodeActivity.onScanCode builds from the current scan type
 * and the decoded text.
 */
package com.mividex.appframe.entity;

/**
 * 扫码结果事件（EventBus）
 * type 扫码类型：1消费码验证，2优惠券兑换，3扫码取酒，4绑定客户
 */
public class ScanCodeEvent {

    private int type;

    private String code;

    public ScanCodeEvent(int type, String code) {
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }
}
