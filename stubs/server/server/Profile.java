/* Server replacement: the version record, profile, avatar, uploads, the album, the about and share pages. */
package server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class Profile {

    static void register(WanJuServer s) {
        // The update APK: a small file in the file store, named as the version record names it.
        JSONObject version = s.data.getJSONObject("version");
        String apkName = version.getString("fileUrl").substring(version.getString("fileUrl").lastIndexOf('/') + 1);
        // The update file is 64 KB of zero bytes after a zip signature, not an installable
        // package.
        byte[] apk = new byte[64 << 10];
        System.arraycopy(new byte[]{'P', 'K', 3, 4}, 0, apk, 0, 4);
        version.put("fileUrl", s.storeFile(apkName, apk));

        s.api("e/appVersion/versionInformation", r -> WanJuServer.ok(version));

        s.api("file/uploadImg", r -> {
            byte[] file = null;
            String name = "upload.png";
            for (int i = 0; i < r.fileNames.size(); i++) {
                if (r.files.containsKey("file#" + i)) {
                    file = r.files.get("file#" + i);
                    name = r.fileNames.get(i);
                }
            }
            if (file == null || file.length == 0) {
                throw new WanJuServer.Refused("请选择要上传的图片");
            }
            if (!isImage(file)) {
                throw new WanJuServer.Refused("只能上传jpg或png图片");
            }
            // the largest file the store takes (the app compresses its images to 200 KB)
            if (file.length > s.data.getIntValue("uploadMaxBytes")) {
                throw new WanJuServer.Refused("图片太大，请重新选择");
            }
            // 单图上传：图片地址放在errorMessage中
            return WanJuServer.reply(true, 0, s.storeFile(name, file));
        });

        s.tokenApi("employee/empUpdate", r -> {
            String name = r.get("name").trim();
            if (name.isEmpty()) {
                throw new WanJuServer.Refused("请输入昵称");
            }
            r.employee.put("name", name);
            r.employee.put("gender", (int) r.getLong("gender", r.employee.getIntValue("gender")));
            r.employee.put("introduction", r.get("introduction"));
            return WanJuServer.ok(Account.loginResult(s, r.employee));
        });

        s.tokenApi("employee/updateHeadImg", r -> {
            if (r.get("imgUrl").isEmpty()) {
                throw new WanJuServer.Refused("请上传头像");
            }
            r.employee.put("headImage", r.get("imgUrl"));
            return WanJuServer.ok(r.get("imgUrl"));
        });

        s.tokenApi("employee/album", r -> {
            r.params.putIfAbsent("currentPage", r.get("pageNumber"));
            return WanJuServer.page(r, albumOf(s, r.employee.getLongValue("id")));
        });

        s.tokenApi("employee/uploadEmpPhoto", r -> {
            // type 1 is a new post of the work circle; otherwise the photo goes into the album
            if (r.getLong("type", 0) == 1) {
                return Circle.newPost(s, r);
            }
            if (r.get("imgUrl").isEmpty()) {
                throw new WanJuServer.Refused("请上传图片");
            }
            JSONObject photo = new JSONObject(true);
            photo.put("id", s.newId());
            photo.put("employeeId", r.employee.getLongValue("id"));
            photo.put("photoUrl", r.get("imgUrl"));
            s.list("album").add(photo);
            return WanJuServer.ok(photo);
        });

        s.tokenApi("employee/removeEmpPhoto", r -> {
            Set<String> ids = new HashSet<>(Arrays.asList(r.get("ids").split(",")));
            List<JSONObject> removed = new ArrayList<>();
            for (JSONObject photo : albumOf(s, r.employee.getLongValue("id"))) {
                if (ids.contains(photo.getString("id"))) {
                    removed.add(photo);
                }
            }
            if (removed.isEmpty()) {
                throw new WanJuServer.Refused("请选择要删除的图片");
            }
            s.list("album").removeAll(removed);
            return WanJuServer.ok(removed.size());
        });

        // The about page is fixed inline HTML; only the phone number comes from the first
        // merchant's record.
        s.api("e/aboutUs/getAboutUsUrl", r -> page("关于我们",
                "<h3>玩聚管理</h3><p>商家员工的工作助手：订单、桌台、消费码与优惠券核销、客户与工作圈。</p>"
                        + "<p>客服电话：" + escape(s.merchant(1).getString("tel1")) + "</p>"));

        s.mbApi("mb/employee/toRegisterSharePage", r -> {
            JSONObject employee = s.find("employees", "uuid", r.get("uuid"));
            if (employee == null) {
                return page("邀请注册", "<p>邀请链接无效</p>");
            }
            JSONObject merchant = s.merchant(employee.getLongValue("merchantId"));
            return page("邀请注册", "<h3>加入我们吧！</h3><p>" + escape(employee.getString("name")) + " 邀请你成为 "
                    + escape(merchant.getString("name")) + " 的会员</p><p>" + escape(merchant.getString("address")) + "</p>");
        });
    }

    private static List<JSONObject> albumOf(WanJuServer s, long employeeId) {
        List<JSONObject> photos = new ArrayList<>();
        for (Object o : s.list("album")) {
            if (((JSONObject) o).getLongValue("employeeId") == employeeId) {
                photos.add((JSONObject) o);
            }
        }
        return photos;
    }

    private static boolean isImage(byte[] file) {
        return file.length > 3 && ((file[0] & 0xff) == 0xFF && (file[1] & 0xff) == 0xD8
                || new String(file, 1, 3, StandardCharsets.ISO_8859_1).equals("PNG"));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
