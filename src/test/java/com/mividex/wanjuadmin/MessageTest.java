/*
 * Exercises the IM-backed Message tab and its side effects against the test server: notices paged
 * newest first with live insertion, list changes applied on the main thread, system notifications
 * with and without sound, a forced logout when the same account signs in elsewhere, an empty list
 * when the IM login is refused, and a banner while the IM server is unreachable. Each test starts
 * and ends with an IM logout. signInWithIm signs into the app and then the IM and waits until the
 * admin conversation exists, which the list and notification tests read from. SERVER.notice pushes
 * a notice into that conversation.
 */
package com.mividex.wanjuadmin;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.mividex.appframe.widgets.views.OtherDeviceLoginDialog;
import com.mividex.base.application.BaseApplication;
import com.mividex.im.interfaces.EaseIMMessageListener;
import com.mividex.wanjuadmin.activity.AppStartActivity;
import com.mividex.wanjuadmin.activity.LoginActivity;
import com.mividex.wanjuadmin.activity.MainActivity;
import com.mividex.wanjuadmin.activity.SettingActivity;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.im.EaseIMUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09 and J10: the Message tab, the notification, logged in elsewhere; IM login refused, connection lost and back. */
public class MessageTest extends AppTest {

    /**
     * Used as both IM user name and password, and again by imLoginElsewhere to sign the same
     * account in a second time.
     */
    private static final String UUID = "e8a1c0de0011";

    @Before
    @After
    public void imSignedOut() {
        // Runs before and after each test, so each test starts with no IM session open.
        EMClient.getInstance().logout(true);
    }

    /** Signs in and into the IM as the login screens do. */
    private static void signInWithIm() {
        signIn();
        new EaseIMUtils().easeIMLogin(UUID, UUID);
        // Waits until the IM holds the admin conversation, which the tests read their message
        // count and rows from.
        waitFor(() -> EMClient.getInstance().chatManager().getConversation("admin") != null);
    }

    /**
     * Selects the message item of the bottom bar and idles so the fragment is created before its
     * list is looked up.
     */
    private static RecyclerView messageTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.activity_main_bottom_navigation))
                .setSelectedItemId(R.id.activity_main_bottom_navigation_message);
        idle();
        return main.findViewById(R.id.fragment_message_list);
    }

    private static List<EMMessage> rows(RecyclerView list) {
        return ((com.mividex.wanjuadmin.adapter.MessageAdapter) list.getAdapter()).getData();
    }

    private static String body(EMMessage message) {
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    @Test
    public void noticesArePagedNewestFirstAndNewOneIsInsertedLive() {
        signInWithIm();
        int count = EMClient.getInstance().chatManager().getConversation("admin").getAllMsgCount();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = messageTab(main);
        // The first page holds 20 rows whose timestamps must strictly decrease, so two notices
        // with equal times would fail this loop.
        assertEquals(20, rows(list).size());
        for (int i = 1; i < 20; i++) {
            assertTrue(rows(list).get(i - 1).getMsgTime() > rows(list).get(i).getMsgTime());
        }
        // Each scroll to the last item must add one page of 20, or the remainder on the last page:
        // with 45 notices the sizes go 20, 40, 45.
        while (rows(list).size() < count) {
            int shown = rows(list).size();
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor(() -> rows(list).size() == Math.min(shown + 20, count));
        }
        // The oldest notice ends the list, which shows the whole conversation was paged in.
        assertTrue(body(rows(list).get(rows(list).size() - 1)).contains("张伟 预订了 K01"));

        // The new notice must reach the top of the list without any scroll or refresh.
        SERVER.notice(1, 102, "到场通知：测试 已到场，桌台 K09");
        waitFor(() -> body(rows(list).get(0)).contains("测试 已到场"));
        list.scrollToPosition(0);
        idle();
        // The top row must show both the title, the part of the notice before the colon, and the
        // full text.
        List<String> top = texts(list.getLayoutManager().findViewByPosition(0));
        assertTrue(top.toString(), top.contains("到场通知") && top.contains("到场通知：测试 已到场，桌台 K09"));
    }

    @Test
    public void newNoticeChangesTheListOnTheMainThreadOnly() throws Exception {
        signInWithIm();
        RecyclerView list = messageTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        int shown = rows(list).size();
        // Counted down by a listener added after the Message tab's own, and called on the IM's
        // thread.
        CountDownLatch heard = new CountDownLatch(1);
        EMClient.getInstance().chatManager().addMessageListener(new EaseIMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                heard.countDown();
            }
        });
        SERVER.notice(1, 102, "到场通知：测试 已到场，桌台 K09");
        // heard on the IM's own thread, after the Message tab; the main thread has not run since
        assertTrue(heard.await(10, TimeUnit.SECONDS));
        // Right after the listener fires the adapter still holds the old count, because the main
        // looper has not run; the new row shows up only in the wait that follows.
        assertEquals(shown, rows(list).size());
        waitFor(() -> rows(list).size() == shown + 1);
    }

    @Test
    public void noticeIsNotifiedWithTheSoundSettingAndATapOpensTheApp() throws Exception {
        signInWithIm();
        NotificationManager manager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        SERVER.notice(1, 105, "退订通知：甲 退订了 K05");
        // A type 105 notice becomes a system notification whose title is the text before the colon
        // and whose text is the whole notice.
        waitFor(() -> notified(manager).contains("甲"));
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("退订通知", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("退订通知：甲 退订了 K05", notified(manager));
        // Sound is on before the setting is touched.
        assertTrue((n.defaults & Notification.DEFAULT_SOUND) != 0);

        // 消息免打扰 in Settings turns the sound off
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView menu = setting.findViewById(R.id.activity_setting_menu);
        // Position 1 of the settings menu is the entry tapped here; the notification after it must
        // carry no DEFAULT_SOUND bit.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        SERVER.notice(1, 105, "退订通知：乙 退订了 K06");
        waitFor(() -> notified(manager).contains("乙"));
        n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(0, n.defaults & Notification.DEFAULT_SOUND);

        // Fires the content intent as a tap would; the started intent is resolved through the
        // package manager, so it has to land on AppStartActivity whatever form it takes.
        n.contentIntent.send();
        Intent tap = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(AppStartActivity.class.getName(),
                BaseApplication.getInstance().getPackageManager().resolveActivity(tap, 0).activityInfo.name);
    }

    @Test
    public void loginElsewhereClearsTheUserAndLeadsToLogin() throws Exception {
        signInWithIm();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        messageTab(main);
        imLoginElsewhere();
        // The dialog counts only once it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OtherDeviceLoginDialog && ShadowDialog.getLatestDialog().isShowing());
        // The stored login info is already gone while the dialog is still up.
        assertNull(UserInfoEntity.getInstance().getLoginInfo());
        // Exactly one such dialog was shown for this main screen, matched through the base context
        // of the dialog's context.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof OtherDeviceLoginDialog
                && ((ContextWrapper) d.getContext()).getBaseContext() == main).count());
        OtherDeviceLoginDialog dialog = (OtherDeviceLoginDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("下线通知"));
        dialog.findViewById(R.id.dialog_other_device_login_confirm).performClick();
        next(main, LoginActivity.class);
        // Confirming opens the login screen and finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void refusedImLoginLeavesTheListEmpty() {
        signIn();
        new EaseIMUtils().easeIMLogin(UUID, "wrong");
        // The refused login is detected only through its log line with code 202, before the screen
        // is built.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("login easeim server failed code: 202")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = messageTab(main);
        assertTrue(rows(list).isEmpty());
        // With no IM data the tab shows its empty view text.
        assertTrue(texts(main.getWindow().getDecorView()).contains("暂无数据"));
    }

    @Test
    public void bannerShowsWhileTheConnectionIsLost() {
        signInWithIm();
        // a Message tab of an earlier main screen, closed as when signing out and in again
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        messageTab(first.get());
        // The first screen is fully destroyed before the second is built, and only the second
        // screen's banner is checked.
        first.pause().stop().destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        messageTab(main);
        View banner = main.findViewById(R.id.fragment_message_connect_tips);
        assertFalse(banner.isShown());
        // The IM server address comes from a system property; pointing it at port 1 on localhost
        // makes connecting fail, and the finally block puts the old value back.
        String server = System.getProperty("wanju.im.server");
        System.setProperty("wanju.im.server", "http://127.0.0.1:1");
        try {
            waitFor(banner::isShown);
            assertEquals("[无法连接消息服务器]", texts(banner).toString());
        } finally {
            System.setProperty("wanju.im.server", server);
        }
        // Once the address is restored, the banner must hide again when the connection comes back.
        waitFor(() -> !banner.isShown());
    }

    /** The text of the app's notification, "" when none. */
    private static String notified(NotificationManager manager) {
        // Only the first notification is read, as "" when none has been posted; String.valueOf
        // turns a missing text into "null".
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? "" : String.valueOf(all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The same employee signs into the IM on another device. */
    private static void imLoginElsewhere() throws Exception {
        // Posts form-encoded credentials of the same user to the test server's IM login; the \A
        // delimiter makes the Scanner return the whole response as one token, which must report
        // success.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "/im/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("user=" + UUID + "&password=" + UUID).getBytes("UTF-8"));
        }
        assertTrue(new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"success\":true"));
    }
}
