/* Server replacement: SMS codes, signing in and out (employee/login in both forms, loginByPassword, logout). */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Account {

    static void register(WanJuServer s) {
        s.api("identifyingCode/add", r -> {
            if (!r.get("mobileNo").matches("1\\d{10}")) {
                throw new WanJuServer.Refused("手机号格式不正确");
            }
            JSONObject code = new JSONObject(true);
            code.put("mobileNo", r.get("mobileNo"));
            code.put("functionCode", r.get("functionCode"));
            s.newSmsCode(r.get("mobileNo"));
            return WanJuServer.ok(code);
        });
        s.api("e/employee/login", r -> {
            JSONObject employee;
            if (!r.get("mobileNo").isEmpty()) {
                employee = s.find("employees", "mobileNo", r.get("mobileNo"));
                if (employee == null) {
                    throw new WanJuServer.Refused("该手机号不是员工账号");
                }
                if (!s.takeSmsCode(r.get("mobileNo"), r.get("checkCode"))) {
                    throw new WanJuServer.Refused("验证码错误");
                }
                employee.put("token", WanJuServer.newToken());
            } else {
                employee = s.find("employees", "id", r.getLong("id", 0));
                if (employee == null || !employee.getString("uuid").equals(r.get("uuid"))) {
                    throw new WanJuServer.Refused("登录信息已失效，请重新登录");
                }
                if (employee.getString("token") == null) {
                    employee.put("token", WanJuServer.newToken());
                }
            }
            return WanJuServer.ok(loginResult(s, employee));
        });
        s.api("e/employee/loginByPassword", r -> {
            JSONObject employee = s.find("employees", "mobileNo", r.get("loginId"));
            if (employee == null) {
                employee = s.find("employees", "jobNo", r.get("loginId"));
            }
            if (employee == null || !employee.getString("password").equals(r.get("password"))) {
                throw new WanJuServer.Refused("账号或密码错误");
            }
            employee.put("token", WanJuServer.newToken());
            return WanJuServer.ok(loginResult(s, employee));
        });
        s.tokenApi("employee/logout", r -> {
            r.employee.remove("token");
            return WanJuServer.ok("");
        });
    }

    /** The LoginResult that the app stores: the employee, its merchant, and the merchant's function codes. */
    public static JSONObject loginResult(WanJuServer s, JSONObject employee) {
        JSONObject merchant = s.merchant(employee.getLongValue("merchantId"));
        JSONObject login = new JSONObject(true);
        for (String key : new String[]{"id", "token", "headImage", "name", "gender", "jobNo", "uuid", "introduction", "mobileNo", "merchantId"}) {
            login.put(key, employee.get(key));
        }
        login.put("QRCodeUrl", employee.get("QRCodeUrl"));
        login.put("merchantName", merchant.get("name"));
        for (String key : new String[]{"logo", "poster", "tradeName", "tradeCode", "traudeId"}) {
            login.put(key, merchant.get(key));
        }
        JSONArray funcCodes = new JSONArray();
        for (Object code : merchant.getJSONArray("funcCodes")) {
            JSONObject item = new JSONObject();
            item.put("funcCode", code);
            funcCodes.add(item);
        }
        login.put("funcCodes", funcCodes);
        return login;
    }
}
