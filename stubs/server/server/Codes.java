/* Server replacement: consume codes (serial numbers) and coupon codes, looked up and checked in. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Codes {

    static void register(WanJuServer s) {
        s.tokenApi("order/getOrderDetailBySerialNumber", r -> {
            JSONObject order = order(s, r);
            JSONObject serial = serial(order, r.get("serialNumber"));
            JSONObject member = s.find("members", "id", order.getLongValue("memberId"));
            JSONObject seat = s.find("seats", "id", order.getLongValue("seatId"));
            JSONObject code = new JSONObject(true);
            code.put("orderNo", order.get("orderNo"));
            code.put("serialNumberStatus", serial.get("status"));
            code.put("serialNumber", serial.get("serialNumber"));
            code.put("purchaseDate", order.get("purchaseDate"));
            code.put("consumeDate", order.get("consumeDate"));
            code.put("merchantName", s.merchant(order.getLongValue("merchantId")).get("name"));
            code.put("memberName", member == null ? "" : member.get("name"));
            code.put("mobileNo", member == null ? "" : member.get("mobileNo"));
            code.put("seatName", seat == null ? "" : seat.get("name"));
            return WanJuServer.ok(code);
        });
        // Only a usable code (1) is checked in; it becomes used (2), its order partly (5) or wholly (6) used.
        s.tokenApi("orderSerialnumber/checkInOneSerialnumber", r -> {
            JSONObject order = order(s, r);
            JSONObject serial = serial(order, r.get("serialNumber"));
            if (serial.getIntValue("status") != 1) {
                throw new WanJuServer.Refused(serial.getIntValue("status") == 2 ? "该消费码已使用" : "该消费码不可用");
            }
            serial.put("status", 2);
            boolean all = true;
            for (Object o : order.getJSONArray("serialNumbers")) {
                all &= ((JSONObject) o).getIntValue("status") == 2;
            }
            order.put("status", all ? 6 : 5);
            JSONObject member = s.find("members", "id", order.getLongValue("memberId"));
            JSONObject seat = s.find("seats", "id", order.getLongValue("seatId"));
            s.notice(order.getLongValue("merchantId"), 102, "到场通知：" + (member == null ? "" : member.getString("name"))
                    + " 已到场，桌台 " + (seat == null ? "" : seat.getString("name")));
            return WanJuServer.ok("");
        });
        s.tokenApi("myCoupon/getMyCouponDetailByCouponCode", r -> {
            JSONObject coupon = coupon(s, r, r.get("couponCode"));
            JSONObject answer = new JSONObject(true);
            for (String key : new String[]{"icon", "name", "description", "validFrom", "validTo"}) {
                answer.put(key, coupon.get(key));
            }
            answer.put("status", valid(coupon) ? 1 : 2);
            JSONArray seatTypes = new JSONArray();
            for (Object id : coupon.getJSONArray("seatTypeIds")) {
                JSONObject type = s.find("seatTypes", "id", id);
                JSONArray seats = new JSONArray();
                for (Object o : s.list("seats")) {
                    JSONObject seat = (JSONObject) o;
                    if (seat.getLongValue("seatTypeId") == type.getLongValue("id")
                            && seat.getLongValue("merchantId") == coupon.getLongValue("merchantId")) {
                        JSONObject item = new JSONObject(true);
                        item.put("id", seat.get("id"));
                        item.put("name", seat.get("name"));
                        seats.add(item);
                    }
                }
                JSONObject item = new JSONObject(true);
                item.put("id", type.get("id"));
                item.put("name", type.get("name"));
                item.put("seats", seats);
                seatTypes.add(item);
            }
            answer.put("seatTypes", seatTypes);
            return WanJuServer.ok(answer);
        });
        // couponCodes: one or more codes, comma-separated; each must be valid and allow the seat's type.
        s.tokenApi("myCoupon/checkInMultipleCouponCodes", r -> {
            JSONObject seat = s.find("seats", "id", r.getLong("seatId", 0));
            JSONArray coupons = new JSONArray();
            for (String code : r.get("couponCodes").split(",")) {
                JSONObject coupon = coupon(s, r, code.trim());
                if (!valid(coupon)) {
                    throw new WanJuServer.Refused(coupon.getIntValue("status") == 2 ? "该优惠券已兑换" : "该优惠券已失效");
                }
                if (seat == null || seat.getLongValue("merchantId") != coupon.getLongValue("merchantId")
                        || !coupon.getJSONArray("seatTypeIds").contains(seat.getInteger("seatTypeId"))) {
                    throw new WanJuServer.Refused("请选择该优惠券可用的桌台");
                }
                coupons.add(coupon);
            }
            for (Object o : coupons) {
                ((JSONObject) o).put("status", 2);
                ((JSONObject) o).put("seatId", seat.get("id"));
                ((JSONObject) o).put("usedDate", System.currentTimeMillis());
            }
            return WanJuServer.ok("");
        });
    }

    /** The order of the employee's merchant that holds the serial number. */
    private static JSONObject order(WanJuServer s, WanJuServer.Request r) {
        for (Object o : s.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getLongValue("merchantId") == r.employee.getLongValue("merchantId")
                    && serial(order, r.get("serialNumber")) != null) {
                return order;
            }
        }
        throw new WanJuServer.Refused("消费码不存在");
    }

    private static JSONObject serial(JSONObject order, String serialNumber) {
        JSONArray serials = order.getJSONArray("serialNumbers");
        for (int i = 0; serials != null && i < serials.size(); i++) {
            if (serials.getJSONObject(i).getString("serialNumber").equals(serialNumber)) {
                return serials.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject coupon(WanJuServer s, WanJuServer.Request r, String code) {
        JSONObject coupon = s.find("coupons", "couponCode", code);
        if (coupon == null || coupon.getLongValue("merchantId") != r.employee.getLongValue("merchantId")) {
            throw new WanJuServer.Refused("优惠券不存在");
        }
        return coupon;
    }

    /** Not yet used and within its validity. */
    private static boolean valid(JSONObject coupon) {
        long now = System.currentTimeMillis();
        return coupon.getIntValue("status") == 1 && coupon.getLongValue("validFrom") <= now && now <= coupon.getLongValue("validTo");
    }
}
