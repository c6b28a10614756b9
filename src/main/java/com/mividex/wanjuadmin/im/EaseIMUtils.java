/*
 * Supplies the app-specific hooks of the EaseIM base class: notification text and title, the icon,
 * the launch intent, the vibrate and sound flags, and registration of the message and connection
 * callbacks. The text and title methods each cast the body to EMTextMessageBody and parse its
 * content into SystemMsgResult. They therefore expect text messages whose content is that JSON.
 */
package com.mividex.wanjuadmin.im;

import android.content.Intent;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.mividex.base.tools.JsonUtils;
import com.mividex.im.easeim.EaseIM;
import com.mividex.im.easeim.UserSetting;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.adapter.MessageAdapter;
import com.mividex.wanjuadmin.bean.results.SystemMsgResult;

/**
 * 当前页面描： EaseIM环信工具类
 */

public class EaseIMUtils extends EaseIM {
    @Override
    public String getDisplayedText(EMMessage message) {
        EMTextMessageBody messageBody = (EMTextMessageBody) message.getBody();
        String json = messageBody.getMessage();
        SystemMsgResult msgResult = JsonUtils.fromJson(json, SystemMsgResult.class);
        // A body that does not parse yields null rather than a string.
        return msgResult == null ? null : msgResult.getMessage();
    }

    @Override
    public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
        EMTextMessageBody messageBody = (EMTextMessageBody) message.getBody();
        String json = messageBody.getMessage();
        SystemMsgResult msgResult = JsonUtils.fromJson(json, SystemMsgResult.class);
        return msgResult == null ? null : msgResult.getMessage();
    }

    @Override
    public String getTitle(EMMessage message) {
        EMTextMessageBody messageBody = (EMTextMessageBody) message.getBody();
        String json = messageBody.getMessage();
        SystemMsgResult msgResult = JsonUtils.fromJson(json, SystemMsgResult.class);
        // This default title is kept when parsing fails or when the message type matches none of
        // the cases below.
        String title = "其他消息";
        if (msgResult != null) {
            int type = msgResult.getMsgType();
            switch (type) {
                case MessageAdapter.SYSTEM_TYPE_WINE:
                    title = "订台通知";
                    break;
                case MessageAdapter.SYSTEM_TYPE_PRESENT:
                    title = "到场通知";
                    break;
                case MessageAdapter.SYSTEM_TYPE_TABLE:
                    title = "订台通知";
                    break;
                case MessageAdapter.SYSTEM_TYPE_TURNTABLE:
                    title = "转台通知";
                    break;
                case MessageAdapter.SYSTEM_TYPE_CHARGEBACK:
                    title = "退订通知";
                    break;
            }
        }
        return title;
    }

    @Override
    public int getSmallIcon(EMMessage message) {
        return R.drawable.ic_launcher;
    }

    @Override
    public Intent getLaunchIntent(EMMessage message) {
        // A bare ACTION_MAIN intent, with no target component or extras.
        return new Intent(Intent.ACTION_MAIN);
    }

    @Override
    public boolean isAllowedVibrate() {
        // Vibration is always off, while sound follows the user's stored setting.
        return false;
    }

    @Override
    public boolean isAllowedSound() {
        return UserSetting.getSoundSetting();
    }


    @Override
    public void setListener() {
        //添加消息监听
        addMessageListener(new EaseIMMessageCallback());
        //添加连接监听
        addConnectionListener(new EaseIMConnectionCallback());
    }
}
