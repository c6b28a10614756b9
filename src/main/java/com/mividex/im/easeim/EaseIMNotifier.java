/*
 * Posts one system notification for a batch of newly received chat messages. The content comes
 * from a provider and the sound and vibration from a setting object, both held in static fields.
 * onNewMesg does nothing until a provider is set. It then picks single-message or summary text,
 * builds a launch intent, and posts under a fixed id, so each new batch replaces the previous
 * notification instead of adding another.
 */
package com.mividex.im.easeim;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.EMMessage;
import com.mividex.base.application.BaseApplication;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 新消息通知
 */
public class EaseIMNotifier {

    /**
     * Used as both the notification id and the PendingIntent request code. Reusing the id makes
     * each notify call replace the notification already shown.
     */
    private static final int NOTIFY_ID = 341;

    /**
     * Every EaseIM instance has its own notifier, but only the one that initEaseIM set up gets a
     * provider and a setting, so they are kept for the whole process.
     */
    private static EaseNotificationInfoProvider sInfoProvider;

    private static MessageSetting sMessageSetting;

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        sInfoProvider = provider;
    }

    public void setMessageSetting(MessageSetting setting) {
        sMessageSetting = setting;
    }

    /**
     * 收到新消息时发出通知，标题和内容取自最新一条消息
     *
     * @param messages 新消息，旧的在前
     */
    public synchronized void onNewMesg(List<EMMessage> messages) {
        if (messages == null || messages.isEmpty() || sInfoProvider == null) {
            return;
        }
        Context context = BaseApplication.getInstance();
        EMMessage message = messages.get(messages.size() - 1);
        String text;
        if (messages.size() == 1) {
            text = sInfoProvider.getDisplayedText(message);
        } else {
            Set<String> fromUsers = new HashSet<>();
            for (EMMessage msg : messages) {
                fromUsers.add(msg.getFrom());
            }
            // The summary gets the count of distinct senders and the total message count: messages
            // from a, a and b give fromUsersNum 2 and messageNum 3.
            text = sInfoProvider.getLatestText(message, fromUsers.size(), messages.size());
        }
        // 点击通知打开应用：没有指定页面时打开应用的启动页
        Intent intent = sInfoProvider.getLaunchIntent(message);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
        }
        // Without an explicit component, the intent is limited to this package and given the
        // launcher category, so the default ACTION_MAIN intent resolves to this app's launcher
        // activity.
        if (intent.getComponent() == null) {
            intent.setPackage(context.getPackageName());
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching pending intent with the
        // new ones. FLAG_IMMUTABLE is added only from API 23, the level where the flag exists.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID, intent, flags);
        // 声音、震动按用户设置
        int defaults = 0;
        // With no setting object, defaults stay 0, so the notification posts without sound or
        // vibration.
        if (sMessageSetting != null && sMessageSetting.isAllowedSound()) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (sMessageSetting != null && sMessageSetting.isAllowedVibrate()) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        // The time shown is that of the newest message, and auto-cancel removes the notification
        // once it is tapped.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(sInfoProvider.getSmallIcon(message))
                .setContentTitle(sInfoProvider.getTitle(message))
                .setContentText(text)
                .setTicker(text)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true)
                .setDefaults(defaults)
                .setContentIntent(pendingIntent)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFY_ID, notification);
    }

    /**
     * 通知的标题、内容、图标和点击后的页面
     */
    public interface EaseNotificationInfoProvider {
        /**
         * 单条消息的通知内容
         */
        String getDisplayedText(EMMessage message);

        /**
         * 多条消息的通知内容
         *
         * @param fromUsersNum 发送者个数
         * @param messageNum   消息条数
         */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    /**
     * 通知的声音和震动设置
     */
    public interface MessageSetting {
        boolean isAllowedVibrate();

        boolean isAllowedSound();
    }
}
