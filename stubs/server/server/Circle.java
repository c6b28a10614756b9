/* Server replacement: the work circle (posts, comments, praises), batch uploads and new posts. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Circle {

    /** Posts of the work circle come this many to a page when the app sends no pageSize. */
    private static final int PAGE_SIZE = 5;

    /** Width and height of each image that batchUploadImg stored, by its URL. */
    private static final Map<String, int[]> SIZES = new ConcurrentHashMap<>();

    static void register(WanJuServer s) {
        s.tokenApi("photoAlbum/findMyPhotoAlbums", r -> {
            List<JSONObject> mine = new ArrayList<>();
            for (Object o : s.list("posts")) {
                if (((JSONObject) o).getLongValue("employeeId") == r.employee.getLongValue("id")) {
                    mine.add((JSONObject) o);
                }
            }
            mine.sort((a, b) -> Long.compare(b.getLongValue("createDate"), a.getLongValue("createDate")));
            r.params.put("currentPage", String.valueOf(r.getLong("pageNumber", 1)));
            r.params.putIfAbsent("pageSize", String.valueOf(PAGE_SIZE));
            return WanJuServer.page(r, mine);
        });
        s.tokenApi("photoAlbum/deletePhotoAlbums", r -> {
            s.list("posts").remove(myPost(s, r));
            return WanJuServer.ok("");
        });
        s.tokenApi("photoAlbum/changeType", r -> {
            int type = (int) r.getLong("type", 0);
            if (type != 1 && type != 2) {
                throw new WanJuServer.Refused("类型错误");
            }
            myPost(s, r).put("type", type);
            return WanJuServer.ok("");
        });
        s.tokenApi("photoAlbumComment/doComment", r -> {
            JSONObject post = myPost(s, r);
            if (r.get("comment").trim().isEmpty()) {
                throw new WanJuServer.Refused("评论内容不能为空");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("id", s.newId());
            comment.put("type", 1);
            comment.put("sourceId", post.getLongValue("id"));
            comment.put("employeeId", r.employee.getLongValue("id"));
            comment.put("name", r.employee.getString("name"));
            comment.put("headImage", r.employee.getString("headImage"));
            comment.put("comment", r.get("comment"));
            long replyId = r.getLong("replyPhotoAlbumCommentId", 0);
            if (replyId != 0) {
                JSONObject replied = comment(post, replyId);
                if (replied == null) {
                    throw new WanJuServer.Refused("评论不存在");
                }
                boolean member = replied.containsKey("memberId");
                comment.put("prevCommentId", replyId);
                comment.put("replyType", member ? 1 : 2);
                comment.put("replySourceId", replied.getLongValue(member ? "memberId" : "employeeId"));
                comment.put("replyName", replied.getString("name"));
                comment.put("replyHeadImage", replied.getString("headImage"));
            }
            comment.put("createDate", System.currentTimeMillis());
            post.getJSONArray("photoAlbumComments").add(comment);
            return WanJuServer.ok(comment);
        });
        s.tokenApi("photoAlbumComment/deleteComment", r -> {
            long id = r.getLong("photoAlbumCommentId", 0);
            for (Object o : s.list("posts")) {
                JSONObject post = (JSONObject) o;
                JSONObject comment = comment(post, id);
                if (comment != null && post.getLongValue("employeeId") == r.employee.getLongValue("id")) {
                    post.getJSONArray("photoAlbumComments").remove(comment);
                    return WanJuServer.ok("");
                }
            }
            throw new WanJuServer.Refused("评论不存在");
        });
        s.api("file/batchUploadImg", r -> {
            if (r.fileNames.isEmpty()) {
                throw new WanJuServer.Refused("请选择图片");
            }
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < r.fileNames.size(); i++) {
                byte[] bytes = r.files.get("files#" + i);
                String url = s.storeFile(r.fileNames.get(i), bytes);
                java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new ByteArrayInputStream(bytes));
                SIZES.put(url, image == null ? new int[2] : new int[]{image.getWidth(), image.getHeight()});
                urls.add(url);
            }
            return WanJuServer.ok(String.join(",", urls));
        });
    }

    /** employee/uploadEmpPhoto with type 1: a new post, answered as the WorkCircleResult the work circle shows. */
    static Object newPost(WanJuServer s, WanJuServer.Request r) {
        String content = r.get("content");
        String imgUrl = r.get("imgUrl").trim();
        if (content.length() > 500) {
            throw new WanJuServer.Refused("文字内容500字符以内");
        }
        if (content.trim().isEmpty() && imgUrl.isEmpty()) {
            throw new WanJuServer.Refused("请输入内容或选择图片");
        }
        JSONArray images = new JSONArray();
        for (String url : imgUrl.isEmpty() ? new String[0] : imgUrl.split(",")) {
            int[] size = SIZES.getOrDefault(url, new int[2]);
            JSONObject image = new JSONObject(true);
            image.put("id", s.newId());
            image.put("photoUrl", url);
            image.put("width", size[0]);
            image.put("height", size[1]);
            images.add(image);
        }
        JSONObject post = new JSONObject(true);
        post.put("id", s.newId());
        post.put("employeeId", r.employee.getLongValue("id"));
        post.put("content", content);
        post.put("type", 1);
        post.put("createDate", System.currentTimeMillis());
        post.put("city", r.get("city"));
        post.put("name", r.get("name"));
        post.put("location", r.get("location"));
        post.put("longitude", Double.parseDouble(r.get("longitude").isEmpty() ? "0" : r.get("longitude")));
        post.put("latitude", Double.parseDouble(r.get("latitude").isEmpty() ? "0" : r.get("latitude")));
        post.put("photoAlbumImages", images);
        post.put("photoAlbumPraises", new JSONArray());
        post.put("photoAlbumComments", new JSONArray());
        s.list("posts").add(0, post);
        return WanJuServer.ok(post);
    }

    /** The signed-in employee's post named by photoAlbumId. */
    private static JSONObject myPost(WanJuServer s, WanJuServer.Request r) {
        JSONObject post = s.find("posts", "id", r.getLong("photoAlbumId", 0));
        if (post == null || post.getLongValue("employeeId") != r.employee.getLongValue("id")) {
            throw new WanJuServer.Refused("动态不存在");
        }
        return post;
    }

    private static JSONObject comment(JSONObject post, long id) {
        for (Object o : post.getJSONArray("photoAlbumComments")) {
            if (((JSONObject) o).getLongValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
