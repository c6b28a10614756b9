// Stand-in for Easemob IM SDK 3.x (com.hyphenate.chat): the client. It talks to the IM part of the server
// replacement over HTTP (form POSTs, JSON replies) at the base URL of the system property "wanju.im.server":
// /im/login, /im/logout, /im/poll, /im/messages, /im/count. While logged in a background thread polls for new
// messages and hands them to the message listeners on that thread, as the SDK does.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * IM客户端
 */
public class EMClient {

    static final String TAG = "EMClient";

    /**
     * IM服务地址的系统属性
     */
    private static final String SERVER_PROPERTY = "wanju.im.server";

    /**
     * 轮询间隔（毫秒）
     */
    private static final long POLL_INTERVAL = 500;

    /**
     * 自动登录时记住的上次登录用户
     */
    private static final String PREFS_NAME = "hyphenate_login";

    private static final EMClient sInstance = new EMClient();

    private final EMChatManager mChatManager = new EMChatManager();

    private final EMGroupManager mGroupManager = new EMGroupManager();

    private final List<EMConnectionListener> mConnectionListeners = new CopyOnWriteArrayList<>();

    /**
     * 每个用户已送达的最大消息时间，下次轮询从它之后开始
     */
    private final Map<String, Long> mDelivered = new HashMap<>();

    private Context mContext;

    private static volatile boolean sDebugMode;

    /**
     * 当前登录的会话令牌，未登录时为 null
     */
    private volatile String mSession;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return sInstance;
    }

    /**
     * 初始化；autoLogin 时以上次未退出的用户重新登录
     */
    public void init(Context context, EMOptions options) {
        // Only the auto-login flag is read from the options in this stub; the SDK also takes its
        // app key and other settings from EMOptions.
        mContext = context.getApplicationContext();
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String user = prefs.getString("user", null);
        if (options.getAutoLogin() && user != null) {
            login(user, prefs.getString("password", ""), new EMCallBack() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "auto login success");
                }

                @Override
                public void onError(int code, String error) {
                    Log.w(TAG, "auto login failed: " + code + " " + error);
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
    }

    public void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        mConnectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        mConnectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    public EMGroupManager groupManager() {
        return mGroupManager;
    }

    String session() {
        return mSession;
    }

    /**
     * 异步登录，回调在工作线程上
     */
    public void login(final String userName, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mSession != null) {
                    callback.onError(EMError.USER_ALREADY_LOGIN, "User is already login");
                    return;
                }
                JSONObject reply;
                try {
                    reply = post("/im/login", "user", userName, "password", password);
                } catch (IOException e) {
                    callback.onError(EMError.NETWORK_ERROR, e.toString());
                    return;
                }
                if (!reply.getBooleanValue("success")) {
                    callback.onError(reply.getIntValue("errorCode"), reply.getString("errorMessage"));
                    return;
                }
                String session = reply.getString("session");
                synchronized (mDelivered) {
                    // 服务器记得此用户已收到的位置，登录前已读过的消息不再当作新消息
                    Long delivered = mDelivered.get(userName);
                    mDelivered.put(userName, Math.max(delivered == null ? 0 : delivered, reply.getLongValue("lastMsgTime")));
                }
                mSession = session;
                saveLogin(userName, password);
                startPoll(userName, session);
                callback.onSuccess();
                for (EMConnectionListener listener : mConnectionListeners) {
                    listener.onConnected();
                }
            }
        }, "EMClient-login").start();
    }

    /**
     * 退出登录：停止轮询，清空内存中的会话，通知服务器
     *
     * @param unbindToken 解绑推送令牌；这里没有推送
     */
    public int logout(boolean unbindToken) {
        String session = mSession;
        mSession = null;
        mChatManager.clear();
        saveLogin(null, null);
        if (session != null) {
            try {
                post("/im/logout", "session", session);
            } catch (IOException e) {
                Log.w(TAG, "logout failed: " + e);
                return EMError.NETWORK_ERROR;
            }
        }
        return EMError.EM_NO_ERROR;
    }

    private void saveLogin(String user, String password) {
        if (mContext != null) {
            mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString("user", user).putString("password", password).apply();
        }
    }

    /**
     * 后台轮询：新消息交给消息监听；被同一用户的新登录顶替时报告 USER_LOGIN_ANOTHER_DEVICE 并结束；
     * 连不上时报告 NETWORK_ERROR，恢复后报告 onConnected
     */
    private void startPoll(final String user, final String session) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean connected = true;
                while (session.equals(mSession)) {
                    long after;
                    synchronized (mDelivered) {
                        Long delivered = mDelivered.get(user);
                        after = delivered == null ? 0 : delivered;
                    }
                    int error = EMError.EM_NO_ERROR;
                    List<EMMessage> messages = null;
                    try {
                        JSONObject reply = post("/im/poll", "session", session, "after", String.valueOf(after));
                        if (reply.getBooleanValue("success")) {
                            messages = EMMessage.fromJson(reply.getJSONArray("messages"));
                        } else {
                            error = reply.getIntValue("errorCode");
                        }
                    } catch (IOException e) {
                        error = EMError.NETWORK_ERROR;
                    }
                    if (!session.equals(mSession)) {
                        return;
                    }
                    if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        mSession = null;
                        saveLogin(null, null);
                        for (EMConnectionListener listener : mConnectionListeners) {
                            listener.onDisconnected(error);
                        }
                        return;
                    }
                    if (error != EMError.EM_NO_ERROR) {
                        if (connected) {
                            connected = false;
                            for (EMConnectionListener listener : mConnectionListeners) {
                                listener.onDisconnected(error);
                            }
                        }
                    } else {
                        if (!connected) {
                            connected = true;
                            for (EMConnectionListener listener : mConnectionListeners) {
                                listener.onConnected();
                            }
                        }
                        if (!messages.isEmpty()) {
                            synchronized (mDelivered) {
                                mDelivered.put(user, messages.get(messages.size() - 1).getMsgTime());
                            }
                            mChatManager.deliver(messages);
                        }
                    }
                    try {
                        Thread.sleep(POLL_INTERVAL);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "EMClient-poll");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * 向IM服务 POST 表单（字段名、值交替），返回回复的 JSON
     */
    static JSONObject post(String path, String... fields) throws IOException {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null) {
            throw new IOException("system property " + SERVER_PROPERTY + " is not set");
        }
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException(path + ": HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            String text = body.toString("UTF-8");
            if (sDebugMode && !"/im/poll".equals(path)) {
                Log.d(TAG, path + " -> " + text);
            }
            JSONObject reply = JSON.parseObject(text);
            if (reply == null) {
                throw new IOException(path + ": empty reply");
            }
            return reply;
        } catch (JSONException e) {
            throw new IOException(path + ": bad reply", e);
        } finally {
            connection.disconnect();
        }
    }
}
