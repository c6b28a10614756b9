/* Server replacement: the print details of an order and a table's bill; the crash log upload. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

class Print {

    static void register(WanJuServer s) {
        s.tokenApi("order/getDetailForPrint", r -> {
            JSONObject order = order(s, r, "orderId");
            JSONObject merchant = s.merchant(order.getLongValue("merchantId"));
            JSONObject seller = s.find("employees", "id", order.get("employeeId"));
            JSONObject info = new JSONObject(true);
            info.put("merchantName", merchant.get("name"));
            info.put("merchantAddress", merchant.get("address"));
            info.put("merchantTel", merchant.get("tel1"));
            info.put("seatName", seatName(s, order));
            info.put("orderNo", order.get("orderNo"));
            info.put("purchaseDate", order.get("purchaseDate"));
            info.put("orderItems", items(s, order));
            info.put("totalPrice", order.get("totalPrice"));
            info.put("preferentialAmount", order.get("preferentialAmount"));
            info.put("payableAmount", order.get("payableAmount"));
            if (seller != null) {
                // 小票底部：下单服务员的二维码
                info.put("sellerName", seller.get("name"));
                info.put("belowQRCodeUrl", seller.get("QRCodeUrl"));
                info.put("belowTitle", "扫码添加服务员 " + seller.get("name"));
                info.put("belowSubtitle", merchant.get("name"));
            }
            return WanJuServer.ok(info);
        });
        s.tokenApi("order/getBillPrintDetail", r -> {
            JSONObject order = order(s, r, "billId");
            boolean paid = Arrays.asList(2, 5, 6, 7, 9).contains(order.getIntValue("status"));
            JSONObject bill = new JSONObject(true);
            bill.put("merchantName", s.merchant(order.getLongValue("merchantId")).get("name"));
            bill.put("billNo", order.get("orderNo"));
            bill.put("seatName", seatName(s, order));
            bill.put("repastTime", order.get("consumeDate"));
            bill.put("orderItems", items(s, order));
            bill.put("totalConsume", order.get("totalPrice"));
            bill.put("preferentialAmount", order.get("preferentialAmount"));
            bill.put("paidAmount", paid ? order.get("payableAmount") : 0);
            bill.put("payMethod", paid ? order.get("payMethod") : 0);
            bill.put("operatorName", r.employee.get("name"));
            bill.put("printTime", System.currentTimeMillis());
            return WanJuServer.ok(bill);
        });
        // UPLOAD_CRASH_LOG is /mtapi/api/e/ itself; the app sends no token with it
        s.api("e/", r -> {
            JSONObject log = new JSONObject(true);
            log.putAll(r.params);
            if (!s.data.containsKey("crashLogs")) {
                s.data.put("crashLogs", new JSONArray());
            }
            s.list("crashLogs").add(log);
            return WanJuServer.ok("");
        });
    }

    /** The order of the signed-in employee's merchant named by the request's key. */
    private static JSONObject order(WanJuServer s, WanJuServer.Request r, String key) {
        JSONObject order = s.find("orders", "id", r.getLong(key, 0));
        if (order == null || order.getLongValue("merchantId") != r.employee.getLongValue("merchantId")) {
            throw new WanJuServer.Refused("订单不存在");
        }
        return order;
    }

    private static String seatName(WanJuServer s, JSONObject order) {
        JSONObject seat = s.find("seats", "id", order.get("seatId"));
        return seat == null ? "" : seat.getString("name");
    }

    /** productName, quantity, realPrice, remark and giveItems of each item; the name from products. */
    private static JSONArray items(WanJuServer s, JSONObject order) {
        JSONArray items = new JSONArray();
        for (Object o : order.getJSONArray("orderItems")) {
            JSONObject item = (JSONObject) o;
            JSONObject product = s.find("products", "id", item.get("productId"));
            JSONObject line = new JSONObject(true);
            line.put("productName", product != null ? product.get("name") : item.get("productName"));
            line.put("quantity", item.get("quantity"));
            line.put("realPrice", item.get("realPrice"));
            line.put("remark", item.get("remark"));
            line.put("giveItems", item.get("giveItems"));
            items.add(line);
        }
        return items;
    }
}
