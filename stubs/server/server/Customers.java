/* Server replacement: my customers, the merchant's customers and their details, binding a customer. */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Customers {

    static void register(WanJuServer s) {
        // The employee's own customers, last bound first; the app pages by pageNumber.
        s.tokenApi("mySeller/customerList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : s.list("members")) {
                JSONObject member = (JSONObject) o;
                if (member.getLongValue("employeeId") == r.employee.getLongValue("id")) {
                    rows.add(member);
                }
            }
            rows.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("attentionDate")).reversed());
            return page(r, rows);
        });
        // Everyone who ordered at the merchant or is bound to one of its employees; queryType 1 by spend, 2 by visits.
        s.tokenApi("merchant/customerList", r -> {
            long merchantId = r.employee.getLongValue("merchantId");
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : s.list("members")) {
                JSONObject member = (JSONObject) o;
                JSONObject employee = s.find("employees", "id", member.getLongValue("employeeId"));
                JSONObject stats = stats(s, merchantId, member.getLongValue("id"));
                if (stats.getIntValue("orders") > 0 || employee != null && employee.getLongValue("merchantId") == merchantId) {
                    stats.put("member", member);
                    rows.add(stats);
                }
            }
            Comparator<JSONObject> byPay = Comparator.comparingDouble(c -> -c.getDoubleValue("totalPay"));
            Comparator<JSONObject> byNum = Comparator.comparingInt(c -> -c.getIntValue("totalNum"));
            rows.sort(r.getLong("queryType", 1) == 2 ? byNum.thenComparing(byPay) : byPay.thenComparing(byNum));
            List<JSONObject> members = new ArrayList<>();
            for (JSONObject row : rows) {
                members.add(row.getJSONObject("member"));
            }
            return page(r, members);
        });
        s.tokenApi("merchant/customerDetail", r -> {
            if (s.find("members", "id", r.getLong("memberId", 0)) == null) {
                throw new WanJuServer.Refused("客户不存在");
            }
            JSONObject stats = stats(s, r.employee.getLongValue("merchantId"), r.getLong("memberId", 0));
            stats.remove("orders");
            return WanJuServer.ok(stats);
        });
        // The scanned code is the member's uuid.
        s.tokenApi("mySeller/addAttentionByEmployee", r -> {
            JSONObject member = s.find("members", "uuid", r.get("uuid"));
            if (member == null) {
                throw new WanJuServer.Refused("无效的客户二维码");
            }
            long bound = member.getLongValue("employeeId");
            if (bound == r.employee.getLongValue("id")) {
                throw new WanJuServer.Refused("该客户已是您的客户");
            }
            if (bound != 0) {
                throw new WanJuServer.Refused("该客户已绑定其他员工");
            }
            member.put("employeeId", r.employee.getLongValue("id"));
            member.put("attentionDate", System.currentTimeMillis());
            return WanJuServer.ok("");
        });
    }

    /** One page of customer rows; the app sends the page as pageNumber. */
    private static JSONObject page(WanJuServer.Request r, List<JSONObject> members) {
        r.params.put("currentPage", r.get("pageNumber"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject member : members) {
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"id", "headImage", "name", "mobileNo", "gender"}) {
                row.put(key, member.get(key));
            }
            rows.add(row);
        }
        return WanJuServer.page(r, rows);
    }

    /** A member's orders at the merchant: visits (orders whose codes were used, 5 or 6) and their paid total. */
    private static JSONObject stats(WanJuServer s, long merchantId, long memberId) {
        int orders = 0;
        int totalNum = 0;
        double totalPay = 0;
        for (Object o : s.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getLongValue("merchantId") != merchantId || order.getLongValue("memberId") != memberId) {
                continue;
            }
            orders++;
            int status = order.getIntValue("status");
            if (status == 5 || status == 6) {
                totalNum++;
                totalPay += order.getDoubleValue("payableAmount");
            }
        }
        JSONObject stats = new JSONObject(true);
        stats.put("orders", orders);
        stats.put("totalNum", totalNum);
        stats.put("totalPay", totalPay);
        return stats;
    }
}
