/*
 * The IM part of the server replacement, which the com.hyphenate stand-in talks to: login (user = password = the
 * employee's uuid), one session per user (a newer login replaces the older), messages kept per user and
 * conversation, polled by the client. Every notice comes from user "admin" in conversation "admin".
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Im {

    /** EMError.USER_LOGIN_ANOTHER_DEVICE and EMError.USER_AUTHENTICATION_FAILED of the SDK. */
    static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    static final int USER_AUTHENTICATION_FAILED = 202;

    private final WanJuServer server;
    private final Map<String, String> sessions = new HashMap<>();      // session -> user
    private final Map<String, String> current = new HashMap<>();       // user -> its newest session
    private final Map<String, List<JSONObject>> messages = new HashMap<>();
    private final Map<String, Long> seen = new HashMap<>();             // user -> newest msgTime it has received
    private long lastTime;
    private long nextMsgId;

    Im(WanJuServer server) {
        this.server = server;
    }

    /** The data file's notices count as received before this run. */
    synchronized void markAllSeen() {
        for (Map.Entry<String, List<JSONObject>> e : messages.entrySet()) {
            seen.put(e.getKey(), e.getValue().get(e.getValue().size() - 1).getLongValue("msgTime"));
        }
    }

    synchronized void deliver(String user, String body, long time) {
        JSONObject msg = new JSONObject(true);
        // msgTime orders the messages and is what a poll asks after: keep it strictly increasing.
        lastTime = Math.max(time, lastTime + 1);
        msg.put("msgId", String.valueOf(++nextMsgId));
        msg.put("from", "admin");
        msg.put("to", user);
        msg.put("conversationId", "admin");
        msg.put("body", body);
        msg.put("msgTime", lastTime);
        inbox(user).add(msg);
    }

    private List<JSONObject> inbox(String user) {
        List<JSONObject> list = messages.get(user);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(user, list);
        }
        return list;
    }

    synchronized Object handle(WanJuServer.Request request) {
        String path = request.path.substring("/im/".length());
        if ("login".equals(path)) {
            String user = request.get("user");
            if (user.isEmpty() || !user.equals(request.get("password")) || server.find("employees", "uuid", user) == null) {
                return refuse(USER_AUTHENTICATION_FAILED, "用户名或密码错误");
            }
            String session = WanJuServer.newToken();
            sessions.put(session, user);
            current.put(user, session);
            JSONObject r = WanJuServer.reply(true, 0, "");
            r.put("session", session);
            r.put("lastMsgTime", seen.containsKey(user) ? seen.get(user) : 0L);
            return r;
        }
        String session = request.get("session");
        String user = sessions.get(session);
        if (user == null) {
            return refuse(USER_AUTHENTICATION_FAILED, "未登录");
        }
        if ("logout".equals(path)) {
            sessions.remove(session);
            current.remove(user, session);
            return WanJuServer.reply(true, 0, "");
        }
        if (!session.equals(current.get(user))) {
            return refuse(USER_LOGIN_ANOTHER_DEVICE, "账号在其他设备登录");
        }
        String conversation = request.get("conversation");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject m : inbox(user)) {
            if (conversation.isEmpty() || conversation.equals(m.getString("conversationId"))) {
                mine.add(m);
            }
        }
        JSONObject r = WanJuServer.reply(true, 0, "");
        switch (path) {
            case "poll": {
                long after = request.getLong("after", 0);
                List<JSONObject> news = new ArrayList<>();
                for (JSONObject m : mine) {
                    if (m.getLongValue("msgTime") > after) {
                        news.add(m);
                    }
                }
                r.put("messages", news);
                if (!news.isEmpty()) {
                    seen.put(user, news.get(news.size() - 1).getLongValue("msgTime"));
                }
                return r;
            }
            case "messages": {
                int end = mine.size();
                String start = request.get("startMsgId");
                for (int i = 0; i < mine.size() && !start.isEmpty(); i++) {
                    if (start.equals(mine.get(i).getString("msgId"))) {
                        end = i;
                    }
                }
                int size = (int) Math.max(1, request.getLong("pageSize", 20));
                r.put("messages", new ArrayList<>(mine.subList(Math.max(0, end - size), end)));
                return r;
            }
            case "count":
                r.put("count", mine.size());
                return r;
            case "send": {
                deliver(request.get("to"), request.get("body"), System.currentTimeMillis());
                List<JSONObject> inbox = inbox(request.get("to"));
                r.put("message", inbox.get(inbox.size() - 1));
                return r;
            }
            default:
                return refuse(1, "unknown: " + path);
        }
    }

    private static JSONObject refuse(int code, String message) {
        return WanJuServer.reply(false, code, message);
    }
}
