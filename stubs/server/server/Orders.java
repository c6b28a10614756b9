/* Server replacement: merchant orders, my orders, details, payment, bookings, cancelling, changing seat, the seat map page. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

class Orders {

    private static final long DAY = 86400000L;

    /** Statuses of an order whose booking holds its seat: unpaid, pay failed, paid, partly used. */
    private static final List<Integer> HOLDS_SEAT = Arrays.asList(0, 1, 2, 5);

    /** The merchant's WeChat pay account (appid as the app registers it) and its API key. */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_PARTNER_ID = "1900000109";
    private static final String WX_KEY = "wanjuadminpaykey0000000000000000";

    /** The merchant's Alipay partner and its RSA key, made once. */
    private static final String ALI_PARTNER = "2088000000000001";
    private static KeyPair aliKey;

    static void register(WanJuServer s) {
        s.tokenApi("order/findTodayOrders", r -> {
            long today = startOfDay(System.currentTimeMillis());
            return merchantPage(s, r, o -> o.getLongValue("consumeDate") >= today && o.getLongValue("consumeDate") < today + DAY);
        });
        s.tokenApi("order/findHistoryOrders", r -> {
            long from = r.get("startTime").isEmpty() ? Long.MIN_VALUE : day(r.get("startTime"));
            long to = Math.min(startOfDay(System.currentTimeMillis()), r.get("endTime").isEmpty() ? Long.MAX_VALUE : day(r.get("endTime")) + DAY);
            if (!r.get("startTime").isEmpty() && !r.get("endTime").isEmpty() && from > day(r.get("endTime"))) {
                throw new WanJuServer.Refused("开始时间大于结束时间");
            }
            return merchantPage(s, r, o -> o.getLongValue("consumeDate") >= from && o.getLongValue("consumeDate") < to);
        });
        s.tokenApi("order/findUsableOrders", r -> minePage(s, r, 2, 5));
        s.tokenApi("order/findUnpaidOrders", r -> minePage(s, r, 0, 1));
        s.tokenApi("order/findUsedAllOrders", r -> minePage(s, r, 6));
        s.tokenApi("order/findRefundOrders", r -> minePage(s, r, 7, 8, 9));
        s.tokenApi("order/getOrderDetail", r -> {
            JSONObject order = order(s, r, "id", r.getLong("orderId", 0));
            JSONObject merchant = s.merchant(order.getLongValue("merchantId"));
            JSONObject seat = s.find("seats", "id", order.getLongValue("seatId"));
            JSONObject detail = new JSONObject(true);
            for (String key : new String[]{"id", "status", "orderNo", "purchaseDate", "consumeDate", "seatId", "bookingId", "totalPrice", "payableAmount"}) {
                detail.put(key, order.get(key));
            }
            detail.put("merchantName", merchant.get("name"));
            detail.put("merchantAddress", merchant.get("address"));
            detail.put("merchantTel1", merchant.get("tel1"));
            detail.put("seatName", seat.get("name"));
            detail.put("seatTypeName", s.find("seatTypes", "id", seat.get("seatTypeId")).get("name"));
            detail.put("orderItems", items(order));
            return WanJuServer.ok(detail);
        });

        s.tokenApi("payment/weChatUnifiedOrder", r -> {
            JSONObject order = payable(s, r);
            // WeChat's APP pay request for the prepay id of this order, signed as WeChat signs it (MD5 over the sorted fields and the key).
            Map<String, String> req = new TreeMap<>();
            req.put("appid", WX_APP_ID);
            req.put("partnerid", WX_PARTNER_ID);
            // The prepay id is built here from the clock and the order number, while WeChat's APP
            // pay normally takes a prepay id returned by its unified order API, so this one comes
            // from no call to WeChat.
            req.put("prepayid", "wx" + System.currentTimeMillis() + order.getString("orderNo"));
            req.put("noncestr", WanJuServer.newToken());
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("package", "Sign=WXPay");
            StringBuilder plain = new StringBuilder();
            for (Map.Entry<String, String> e : req.entrySet()) {
                plain.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            req.put("sign", hex(MessageDigest.getInstance("MD5").digest((plain + "key=" + WX_KEY).getBytes(StandardCharsets.UTF_8))).toUpperCase());
            return WanJuServer.ok(new JSONObject(new TreeMap<String, Object>(req)));
        });
        s.tokenApi("payment/aliPaySign", r -> {
            JSONObject order = payable(s, r);
            // The order string of Alipay's mobile pay (version 1), signed with the merchant's RSA key.
            String info = "partner=\"" + ALI_PARTNER + "\"&seller_id=\"" + ALI_PARTNER + "\"&out_trade_no=\"" + order.getString("orderNo")
                    + "\"&subject=\"" + s.merchant(order.getLongValue("merchantId")).getString("name") + "\"&body=\"" + order.getString("orderNo")
                    + "\"&total_fee=\"" + String.format("%.2f", order.getDoubleValue("payableAmount"))
                    + "\"&notify_url=\"" + s.baseUrl() + "/mtapi/api/payment/aliNotify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(aliKey().getPrivate());
            signer.update(info.getBytes(StandardCharsets.UTF_8));
            String sign = java.net.URLEncoder.encode(Base64.getEncoder().encodeToString(signer.sign()), "UTF-8");
            return WanJuServer.ok(info + "&sign=\"" + sign + "\"&sign_type=\"RSA\"");
        });
        s.tokenApi("payment/zeroToPay", r -> {
            JSONObject order = payable(s, r);
            if (order.getDoubleValue("payableAmount") != 0) {
                throw new WanJuServer.Refused("该订单需支付￥" + order.getDoubleValue("payableAmount") + "，请选择支付方式");
            }
            order.put("status", 2);
            return WanJuServer.ok("");
        });

        s.tokenApi("order/addReserve", r -> {
            JSONObject seat = s.find("seats", "id", r.getLong("seatId", 0));
            long consumeDate = r.getLong("consumeDate", 0);
            if (seat == null || seat.getLongValue("merchantId") != r.employee.getLongValue("merchantId")) {
                throw new WanJuServer.Refused("请选择桌台");
            }
            if (consumeDate < startOfDay(System.currentTimeMillis())) {
                throw new WanJuServer.Refused("到场日期不能早于今天");
            }
            JSONObject member = s.find("members", "id", r.getLong("memberId", 0));
            JSONObject order = new JSONObject(true);
            if (holder(s, seat.getLongValue("id"), consumeDate) != null) {
                throw new WanJuServer.Refused("该桌台已被预订");
            }
            double prepay = Double.parseDouble("0" + r.get("prepay").trim());
            double fee = Double.parseDouble("0" + r.get("bookingFee").trim());
            long id = s.newId();
            order.put("id", id);
            order.put("orderNo", "WJ" + new SimpleDateFormat("yyyy").format(System.currentTimeMillis()) + id);
            order.put("merchantId", seat.get("merchantId"));
            order.put("memberId", r.getLong("memberId", 0));
            order.put("employeeId", r.employee.get("id"));
            order.put("status", 0);
            order.put("purchaseDate", System.currentTimeMillis());
            order.put("consumeDate", consumeDate);
            order.put("seatId", seat.get("id"));
            order.put("bookingId", s.newId());
            order.put("totalPrice", prepay + fee);
            order.put("preferentialAmount", 0.0);
            order.put("payableAmount", prepay + fee);
            order.put("remark", r.get("remark"));
            order.put("orderFrom", r.getLong("orderFrom", 0));
            order.put("orderItems", new JSONArray());
            order.put("serialNumbers", new JSONArray());
            s.list("orders").add(order);
            seats(s);
            s.notice(seat.getLongValue("merchantId"), 101, "新的预订：" + (member == null ? "散客" : member.getString("name")) + " 预订了 " + seat.getString("name"));
            JSONObject answer = new JSONObject(true);
            answer.put("id", order.get("id"));
            answer.put("payableAmount", order.get("payableAmount"));
            return WanJuServer.ok(answer);
        });
        s.tokenApi("cancelBooking/cancelBooking", r -> {
            JSONObject order = order(s, r, "bookingId", r.getLong("bookingId", 0));
            int status = order.getIntValue("status");
            if (status == 4 || status == 7) {
                throw new WanJuServer.Refused("该预订已取消");
            }
            if (!HOLDS_SEAT.contains(status) || status == 5) {
                throw new WanJuServer.Refused("该订单不能退订");
            }
            // A paid booking goes back to the customer as a refund; an unpaid one is just cancelled.
            order.put("status", status == 2 ? 7 : 4);
            order.put("cancelFrom", r.getLong("cancelFrom", 0));
            seats(s);
            s.notice(order.getLongValue("merchantId"), 105, "退订通知：" + memberName(s, order) + " 取消了 "
                    + s.find("seats", "id", order.get("seatId")).getString("name") + " 的预订");
            return WanJuServer.ok("");
        });
        s.tokenApi("changeSeat/changeSeat", r -> {
            JSONObject order = order(s, r, "bookingId", r.getLong("bookingId", 0));
            JSONObject seat = s.find("seats", "id", r.getLong("toSeatId", 0));
            if (seat == null || seat.getLongValue("merchantId") != order.getLongValue("merchantId")) {
                throw new WanJuServer.Refused("请选择桌台");
            }
            if (!HOLDS_SEAT.contains(order.getIntValue("status"))) {
                throw new WanJuServer.Refused("该订单不能转台");
            }
            JSONObject holder = holder(s, seat.getLongValue("id"), order.getLongValue("consumeDate"));
            if (holder != null) {
                throw new WanJuServer.Refused(holder == order ? "已在该桌台" : "该桌台已被预订");
            }
            order.put("seatId", seat.get("id"));
            order.put("changeFrom", r.getLong("changeFrom", 0));
            seats(s);
            s.notice(order.getLongValue("merchantId"), 104, "转台通知：" + memberName(s, order) + " 转到 " + seat.getString("name"));
            return WanJuServer.ok("");
        });

        // The seat map: the merchant's seats on a day (today, or time=yyyy-MM-dd) by type, each free seat with 预订 and 转台.
        s.api("mt/merchant/planImg", r -> {
            JSONObject employee = s.find("employees", "token", r.get("token"));
            if (employee == null || r.get("token").isEmpty() || employee.getLongValue("merchantId") != r.getLong("id", 0)) {
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>桌台动态</title></head><body><p>登录已失效，请重新登录</p></body></html>";
            }
            long day = r.get("time").isEmpty() ? startOfDay(System.currentTimeMillis()) : day(r.get("time"));
            String date = new SimpleDateFormat("yyyy-MM-dd").format(day);
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>桌台动态</title>"
                    + "<style>.seat{display:inline-block;margin:4px;padding:6px;border:1px solid #999}.free{background:#dff0d8}"
                    + ".taken{background:#f2dede}.mark{outline:3px solid #E0A030}</style></head><body>");
            html.append("<h3>").append(esc(s.merchant(r.getLong("id", 0)).getString("name"))).append(' ').append(date).append("</h3>");
            for (Object t : s.list("seatTypes")) {
                JSONObject type = (JSONObject) t;
                if (type.getLongValue("merchantId") != r.getLong("id", 0)) {
                    continue;
                }
                html.append("<h4>").append(esc(type.getString("name"))).append("</h4><div>");
                for (Object o : s.list("seats")) {
                    JSONObject seat = (JSONObject) o;
                    if (seat.getLongValue("seatTypeId") != type.getLongValue("id")) {
                        continue;
                    }
                    JSONObject holder = holder(s, seat.getLongValue("id"), day);
                    html.append("<div class=\"seat ").append(holder == null ? "free" : "taken")
                            .append(seat.getString("name").equals(r.get("seatCode")) ? " mark" : "").append("\"><b>")
                            .append(esc(seat.getString("name"))).append("</b> ");
                    if (holder != null) {
                        html.append("已预订 ").append(esc(memberName(s, holder)));
                    } else {
                        JSONObject json = new JSONObject(true);
                        json.put("seatId", seat.get("id"));
                        json.put("name", seat.get("name"));
                        json.put("seatName", seat.get("name"));
                        json.put("seatCode", seat.get("name"));
                        json.put("seatTypeName", type.get("name"));
                        json.put("consumeDate", date);
                        html.append("空闲 <button data-seat='").append(esc(json.toJSONString()))
                                .append("' onclick=\"ptvAction.serverSyn('reserveResult', this.dataset.seat)\">预订</button> ")
                                .append("<button data-seat='").append(esc(json.toJSONString()))
                                .append("' onclick=\"ptvAction.serverSyn('changeSeatResult', this.dataset.seat)\">转台</button>");
                    }
                    html.append("</div>");
                }
                html.append("</div>");
            }
            return html.append("</body></html>").toString();
        });
    }

    // ------------------------------------------------------------------ lists

    /** A page of the merchant's orders that pass the filter, sorted by orderField (consumeDate or totalPrice), highest first. */
    private static Object merchantPage(WanJuServer s, WanJuServer.Request r, Predicate<JSONObject> filter) {
        String field = r.get("orderField").equals("totalPrice") ? "totalPrice" : "consumeDate";
        List<JSONObject> orders = new ArrayList<>();
        for (Object o : s.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getLongValue("merchantId") == r.employee.getLongValue("merchantId") && filter.test(order)) {
                orders.add(order);
            }
        }
        orders.sort(Comparator.<JSONObject>comparingDouble(o -> o.getDoubleValue(field)).thenComparingLong(o -> o.getLongValue("id")).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : orders) {
            JSONObject seat = s.find("seats", "id", order.get("seatId"));
            JSONObject row = new JSONObject(true);
            row.put("id", order.get("id"));
            row.put("orderNo", order.get("orderNo"));
            row.put("status", order.get("status"));
            row.put("merchantName", s.merchant(order.getLongValue("merchantId")).get("name"));
            row.put("memberName", memberName(s, order));
            row.put("seatName", seat.get("name"));
            row.put("icon", s.merchant(order.getLongValue("merchantId")).get("poster"));
            row.put("orderItems", items(order));
            rows.add(row);
        }
        r.params.put("currentPage", String.valueOf(r.getLong("pageNumber", 1)));
        return WanJuServer.page(r, rows);
    }

    /** A page of the signed-in employee's own orders in the given statuses, latest consume date first. */
    private static Object minePage(WanJuServer s, WanJuServer.Request r, Integer... statuses) {
        List<JSONObject> orders = new ArrayList<>();
        for (Object o : s.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getLongValue("employeeId") == r.employee.getLongValue("id") && Arrays.asList(statuses).contains(order.getIntValue("status"))) {
                orders.add(order);
            }
        }
        orders.sort(Comparator.<JSONObject>comparingLong(o -> o.getLongValue("consumeDate")).thenComparingLong(o -> o.getLongValue("id")).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : orders) {
            JSONObject merchant = s.merchant(order.getLongValue("merchantId"));
            JSONObject row = new JSONObject(true);
            row.put("id", order.get("id"));
            row.put("seatPoster", merchant.get("poster"));
            row.put("payableAmount", order.get("payableAmount"));
            row.put("seatName", s.find("seats", "id", order.get("seatId")).get("name"));
            row.put("merchantName", merchant.get("name"));
            rows.add(row);
        }
        r.params.put("currentPage", String.valueOf(r.getLong("pageNumber", 1)));
        return WanJuServer.page(r, rows);
    }

    /** The order's products as the app's OrderProductItem reads them. */
    private static JSONArray items(JSONObject order) {
        JSONArray items = new JSONArray();
        for (Object o : order.getJSONArray("orderItems")) {
            JSONObject item = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("id", item.get("productId"));
            row.put("productIcon", item.get("icon"));
            row.put("productName", item.get("productName"));
            row.put("realPrice", item.get("realPrice"));
            row.put("quantity", item.get("quantity"));
            items.add(row);
        }
        return items;
    }

    // ------------------------------------------------------------------ state

    /** The order of the employee's merchant with that key, or refused. */
    private static JSONObject order(WanJuServer s, WanJuServer.Request r, String key, long value) {
        JSONObject order = s.find("orders", key, value);
        if (order == null || order.getLongValue("merchantId") != r.employee.getLongValue("merchantId")) {
            throw new WanJuServer.Refused("订单不存在");
        }
        return order;
    }

    /** The order of orderId when it still waits for payment. */
    private static JSONObject payable(WanJuServer s, WanJuServer.Request r) {
        JSONObject order = order(s, r, "id", r.getLong("orderId", 0));
        int status = order.getIntValue("status");
        if (status != 0 && status != 1) {
            throw new WanJuServer.Refused(status == 2 || status == 5 || status == 6 ? "该订单已支付" : "该订单不能支付");
        }
        return order;
    }

    /** The order whose booking holds the seat on the day of that time, or null when the seat is free. */
    private static JSONObject holder(WanJuServer s, long seatId, long time) {
        long day = startOfDay(time);
        for (Object o : s.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getLongValue("seatId") == seatId && HOLDS_SEAT.contains(order.getIntValue("status"))
                    && startOfDay(order.getLongValue("consumeDate")) == day) {
                return order;
            }
        }
        return null;
    }

    /** Keeps each seat's status (1 booked, 0 free) that of today. */
    private static void seats(WanJuServer s) {
        for (Object o : s.list("seats")) {
            JSONObject seat = (JSONObject) o;
            seat.put("status", holder(s, seat.getLongValue("id"), System.currentTimeMillis()) == null ? 0 : 1);
        }
    }

    private static String memberName(WanJuServer s, JSONObject order) {
        JSONObject member = s.find("members", "id", order.get("memberId"));
        return member == null ? "散客" : member.getString("name");
    }

    private static synchronized KeyPair aliKey() throws Exception {
        if (aliKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            aliKey = generator.generateKeyPair();
        }
        return aliKey;
    }

    // ------------------------------------------------------------------ dates and text

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** A "yyyy-MM-dd" date as the start of that day. */
    private static long day(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            return format.parse(date.trim()).getTime();
        } catch (ParseException e) {
            throw new WanJuServer.Refused("日期格式不正确");
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
