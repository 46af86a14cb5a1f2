/*
 * Registers the authenticated "my" routes (one upload route needs no login) on the given server,
 * each as a lambda over the shared Data tables and the request's user. Addresses, cards, posts,
 * comments, sign-ins and uploads are stored as JSON rows in those tables, while real-name and
 * Alipay binding write straight onto the user object. Checks that fail throw Fault with an error
 * code and a message. Forum, notice and message lists come out newest first.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.ShopServer.Fault;
import stubserver.ShopServer.Req;

/**
 * "My" centre acts of the shop server's stand-in: addresses and regions, customer service and
 * messages, feedback, merchant applications, bank cards, real-name and Alipay binding, the forum
 * (posts, likes, comments, messages), daily sign-in, the version check and uploads.
 */
class MyActs {

    private static final String[] ADDRESS_FIELDS = {"country", "province", "city", "district", "address", "receiver",
            "zipcode", "telephone", "email", "region", "region_name", "lon", "lat", "region_id", "province_id", "city_id",
            "district_id"};

    static void register(ShopServer s) {
        Data d = s.data;
        s.auth("address/address_list", r -> addressList(d, r));
        s.auth("address/add_address", r -> saveAddress(d, r, null));
        s.auth("address/edit_address", r -> saveAddress(d, r, d.mine("addresses", r.need("address_id"), r)));
        s.auth("address/del_address", r -> deleteAddress(d, r));
        s.auth("address/region_list", r -> Data.list(d.where("regions", "father_id", r.i("type", 0) == 0 ? "0" : r.need("father_id"))));
        s.auth("notice/notice_list", r -> noticeList(d, r));
        s.auth("Home/service_staff", r -> Data.list(d.table("staff")));
        s.auth("home/company_info", r -> d.seed.getJSONObject("company"));
        s.auth("feedback/feedbackAdd", r -> record(d, r, "feedback", "content"));
        s.auth("businessman/businessman_settled_apply", r -> record(d, r, "applications", "name", "phone", "address"));
        s.auth("bank/bank_list", r -> Data.list(d.where("cards", "user_id", r.userId())));
        s.auth("bank/bank_category_list", r -> Data.list(d.table("banks")));
        s.auth("bank/add_bankcard", r -> addCard(d, r));
        s.auth("cash/is_authentication", r -> new JSONObject().put("is_realname", r.user.has("realname") ? 1 : 0));
        s.auth("cash/is_bind", r -> new JSONObject().put("zfb", r.user.optString("zfb")));
        s.auth("cash/bind_zfb", r -> bindAlipay(d, r));
        s.auth("cash/authentication", r -> realName(r));
        s.auth("Discuz/Forum/posting", r -> posting(d, r));
        s.auth("Discuz/Forum/forum_list", r -> Data.page(posts(d, r, r.s("theme", ""), null), r, 10));
        s.auth("Discuz/Forum/my_forum", r -> Data.page(posts(d, r, "", r.s("id", r.user.optString("id"))), r, 10));
        s.auth("Discuz/Forum/host_list", r -> hotPosts(d, r));
        s.auth("Discuz/Forum/post", r -> new JSONObject().put("post", post(d, r, d.get("posts", r.need("id")))));
        s.auth("Discuz/Forum/like", r -> like(d, r));
        s.auth("Discuz/Forum/post_comment", r -> comment(d, r));
        s.auth("Discuz/Forum/commentList", r -> commentList(d, r));
        s.auth("Discuz/Forum/msg_list", r -> Data.page(newestFirst(d.where("forum_messages", "user_id", r.userId())), r, 10));
        s.auth("user/sign_detail", r -> signDetail(d, r));
        s.auth("user/signIn", r -> signIn(d, r));
        s.auth("Version/newestVersion", r -> newestVersion(d));
        s.anon("Mobile/thumb_upload", r -> upload(d, r));
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        Collections.reverse(rows);
        return rows;
    }

    // ---- addresses ----

    /** An address under the names both address beans read (list screens and checkout). */
    static JSONObject addressRow(JSONObject a) throws JSONException {
        JSONObject row = new JSONObject(a.toString());
        return row.put("address_id", a.optString("id")).put("addressId", a.optString("id")).put("id", a.optString("id"))
                .put("name", a.optString("receiver")).put("phone", a.optString("telephone"))
                .put("telphone", a.optString("telephone")).put("info", a.optString("address"))
                .put("content", a.optString("address")).put("postCode", a.optString("zipcode"))
                .put("isDefault", a.optString("is_default")).put("regionName", a.optString("region_name"));
    }

    private static Object addressList(Data d, Req r) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : d.where("addresses", "user_id", r.userId())) {
            rows.add(addressRow(a));
        }
        return rows.isEmpty() ? new JSONArray() : Data.list(rows);
    }

    /** Keeps the fields sent; the first address, or one sent with is_default "1", becomes the default. */
    private static Object saveAddress(Data d, Req r, JSONObject old) throws Exception {
        JSONObject a = old == null ? new JSONObject().put("user_id", r.userId()) : new JSONObject(old.toString());
        for (String field : ADDRESS_FIELDS) {
            if (r.s(field, null) != null) {
                a.put(field, r.s(field));
            }
        }
        for (String field : new String[]{"receiver", "telephone", "address"}) {
            if (a.optString(field).isEmpty()) {
                throw new Fault(102, "请填写完整的地址信息");
            }
        }
        List<JSONObject> table = d.table("addresses");
        if (old == null) {
            d.add("addresses", a);
        } else {
            table.set(table.indexOf(old), a);
        }
        List<JSONObject> mine = d.where("addresses", "user_id", r.userId());
        if ("1".equals(r.s("is_default")) || mine.size() == 1) {
            for (JSONObject other : mine) {
                other.put("is_default", "0");
            }
            a.put("is_default", "1");
        } else if (!a.has("is_default")) {
            a.put("is_default", "0");
        }
        return "";
    }

    private static Object deleteAddress(Data d, Req r) throws Exception {
        JSONObject a = d.mine("addresses", r.need("address_id"), r);
        d.table("addresses").remove(a);
        List<JSONObject> rest = d.where("addresses", "user_id", r.userId());
        if ("1".equals(a.optString("is_default")) && !rest.isEmpty()) {
            rest.get(0).put("is_default", "1");
        }
        return "";
    }

    // ---- service ----

    /** The notices and the user's own messages, newest first. */
    private static Object noticeList(Data d, Req r) throws Exception {
        List<JSONObject> rows = new ArrayList<>(d.table("notices"));
        rows.addAll(d.where("messages", "user_id", r.userId()));
        rows.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        return Data.page(rows, r, 10);
    }

    /** Keeps a row of the fields named, each required. */
    private static Object record(Data d, Req r, String table, String... fields) throws Exception {
        JSONObject row = new JSONObject().put("user_id", r.userId()).put("time", Data.now());
        for (String field : fields) {
            if (r.s(field, "").trim().isEmpty()) {
                throw new Fault(102, "请填写" + field);
            }
            row.put(field, r.s(field).trim());
        }
        d.add(table, row);
        return "";
    }

    // ---- bank cards, real name, Alipay ----

    private static Object addCard(Data d, Req r) throws Exception {
        JSONObject bank = d.get("banks", r.need("bank_cateid"));
        String number = r.need("bank_no").replace(" ", "");
        if (!number.matches("\\d{12,19}") || !luhn(number)) {
            throw new Fault(102, "卡号有误");
        }
        if (!d.where("cards", "bank_no", number).isEmpty()) {
            throw new Fault(106, "该卡已绑定");
        }
        boolean first = d.where("cards", "user_id", r.userId()).isEmpty();
        d.add("cards", new JSONObject().put("user_id", String.valueOf(r.userId())).put("bank_name", bank.optString("name"))
                .put("bank_no", number).put("card_type", 1).put("bg_color", bank.optString("bg_color"))
                .put("thumb", bank.optString("thumb")).put("add_time", String.valueOf(Data.now()))
                .put("bank_net", "").put("is_default", first ? 1 : 0).put("is_deleted", "0")
                .put("mobile", r.user.optString("mobile")).put("username", r.user.optString("realname")));
        return "";
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    private static Object bindAlipay(Data d, Req r) throws Exception {
        AccountActs.checkCode(d, r.user.optString("mobile", null), r.s("code"));
        r.user.put("zfb", r.need("zfb"));
        return "";
    }

    /** Name and an 18-character ID number (17 digits and a digit or X). */
    private static Object realName(Req r) throws Exception {
        String name = r.s("name", "").trim();
        String card = r.s("card_no", "").trim().toUpperCase(java.util.Locale.ROOT);
        if (name.isEmpty() || !card.matches("\\d{17}[\\dX]")) {
            throw new Fault(102, "姓名或身份证号有误");
        }
        r.user.put("realname", name).put("card_no", card);
        return "";
    }

    // ---- forum ----

    private static Object posting(Data d, Req r) throws Exception {
        String content = r.s("content", "").trim();
        if (content.isEmpty()) {
            throw new Fault(102, "请输入内容");
        }
        JSONObject post = new JSONObject().put("user_id", r.userId()).put("content", content)
                .put("images", new JSONArray(r.list("thumb"))).put("tags", new JSONArray(r.list("theme")))
                .put("location", r.s("location", "")).put("time", Data.now()).put("likes", new JSONArray());
        JSONObject shared = r.s("share") == null ? null : d.find("goods", r.s("share"));
        if (shared != null) {
            post.put("shareId", shared.optString("id")).put("shareName", shared.optString("goods_name"))
                    .put("sharePic", shared.optString("thumb"))
                    .put("shareLink", "http://app.example/Home/Goods/detail/id/" + shared.optString("id"));
        }
        d.add("posts", post);
        return "";
    }

    /** Posts newest first, of a theme ("" for all) or of one user. */
    private static List<JSONObject> posts(Data d, Req r, String theme, String userId) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : newestFirst(new ArrayList<>(d.table("posts")))) {
            if ((theme.isEmpty() || p.getJSONArray("tags").toString().contains("\"" + theme + "\""))
                    && (userId == null || p.optString("user_id").equals(userId))) {
                rows.add(post(d, r, p));
            }
        }
        return rows;
    }

    private static Object hotPosts(Data d, Req r) throws Exception {
        List<JSONObject> rows = posts(d, r, r.s("theme", ""), null);
        rows.sort((a, b) -> b.optInt("likeNum") + b.optInt("commentNum") - a.optInt("likeNum") - a.optInt("commentNum"));
        return Data.list(rows.subList(0, Math.min(5, rows.size())));
    }

    /** A post under the names the forum screens read (ForumItem fields and getters). */
    private static JSONObject post(Data d, Req r, JSONObject p) throws JSONException {
        JSONObject author = d.find("users", p.optString("user_id"));
        List<JSONObject> comments = d.where("forum_comments", "topicId", p.optString("id"));
        int likes = p.getJSONArray("likes").length();
        boolean liked = p.getJSONArray("likes").toString().matches(".*[\\[,]" + r.userId() + "[,\\]].*");
        JSONArray images = p.getJSONArray("images");
        String time = String.valueOf(p.getLong("time"));
        return new JSONObject(p.toString()).put("id", p.optString("id")).put("title", "").put("name", "")
                .put("summary", p.optString("content")).put("imageUrl", images.length() > 0 ? images.getString(0) : "")
                .put("likeNum", likes).put("likeCount", likes).put("favoriteCount", likes)
                .put("isLike", liked ? 1 : 0).put("likeState", liked ? 1 : 0)
                .put("commentNum", comments.size()).put("commentCount", comments.size()).put("comments", new JSONArray(comments))
                .put("createTime", time).put("date", time).put("nickname", author.optString("nickname"))
                .put("userName", author.optString("nickname")).put("author", author.optString("nickname"))
                .put("avatar", author.optString("headimgurl")).put("share", p.optString("shareId"));
    }

    private static void notifyAuthor(Data d, Req r, JSONObject p, int type, String content) throws JSONException {
        if (p.getInt("user_id") != r.userId()) {
            d.add("forum_messages", new JSONObject().put("user_id", p.getInt("user_id")).put("type", type)
                    .put("avatar", r.user.optString("headimgurl")).put("title", r.user.optString("nickname"))
                    .put("content", content).put("forumId", p.optString("id")).put("time", Data.now()));
        }
    }

    /** isLike 1 likes, 0 takes the like back. */
    private static Object like(Data d, Req r) throws Exception {
        JSONObject p = d.get("posts", r.need("id"));
        JSONArray likes = p.getJSONArray("likes");
        JSONArray kept = new JSONArray();
        for (int i = 0; i < likes.length(); i++) {
            if (likes.getInt(i) != r.userId()) {
                kept.put(likes.getInt(i));
            }
        }
        if (r.i("isLike", 1) == 1) {
            if (kept.length() == likes.length()) {
                notifyAuthor(d, r, p, 1, "赞了你的帖子");
            }
            kept.put(r.userId());
        }
        p.put("likes", kept);
        return "";
    }

    /** A comment on the post topicId; replyCommentId names the comment answered, replyId its author. */
    private static Object comment(Data d, Req r) throws Exception {
        JSONObject p = d.get("posts", r.need("topicId"));
        String content = r.s("content", "").trim();
        if (content.isEmpty()) {
            throw new Fault(102, "请输入评论");
        }
        JSONObject target = r.s("replyCommentId") == null ? null : d.find("forum_comments", r.s("replyCommentId"));
        JSONObject c = d.add("forum_comments", new JSONObject().put("topicId", p.optString("id")).put("content", content)
                .put("fromId", String.valueOf(r.userId())).put("fromName", r.user.optString("nickname"))
                .put("userId", String.valueOf(r.userId())).put("userName", r.user.optString("nickname"))
                .put("user_id", String.valueOf(r.userId())).put("nickname", r.user.optString("nickname"))
                .put("avatar", r.user.optString("headimgurl")).put("time", Data.now())
                .put("replyId", target == null ? r.s("replyId", "") : target.optString("fromId"))
                .put("targetId", target == null ? r.s("replyId", "") : target.optString("fromId"))
                .put("targetName", target == null ? "" : target.optString("fromName"))
                .put("replyCommentId", target == null ? "" : target.optString("id")));
        notifyAuthor(d, r, p, target == null ? 2 : 3, content);
        if (target != null && target.optInt("fromId") != r.userId() && target.optInt("fromId") != p.getInt("user_id")) {
            d.add("forum_messages", new JSONObject().put("user_id", target.optInt("fromId")).put("type", 3)
                    .put("avatar", r.user.optString("headimgurl")).put("title", r.user.optString("nickname"))
                    .put("content", content).put("forumId", p.optString("id")).put("time", Data.now()));
        }
        return new JSONObject().put("id", c.optString("id"));
    }

    private static Object commentList(Data d, Req r) throws Exception {
        JSONObject page = Data.page(d.where("forum_comments", "topicId", d.get("posts", r.need("id")).optString("id")), r, 20);
        return new JSONObject().put("comment", page.get("list")).put("last_number", page.get("last_number"));
    }

    // ---- sign-in ----

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static Object signDetail(Data d, Req r) throws Exception {
        List<JSONObject> days = d.where("signs", "user_id", r.userId());
        JSONArray list = new JSONArray();
        for (JSONObject s : days) {
            list.put(new JSONObject().put("sign_time", String.valueOf(s.getLong("sign_time"))));
        }
        int run = 0;
        LocalDate expected = LocalDate.now();
        for (int i = days.size() - 1; i >= 0; i--) {
            LocalDate day = day(days.get(i).getLong("sign_time"));
            if (day.equals(expected) || run == 0 && day.equals(expected.minusDays(1))) {
                run++;
                expected = day.minusDays(1);
            } else {
                break;
            }
        }
        return new JSONObject().put("continuation", run).put("total", days.size()).put("sign_days", list);
    }

    /** Once a day (errCode 108 after that); each day signed earns a point. */
    private static Object signIn(Data d, Req r) throws Exception {
        List<JSONObject> days = d.where("signs", "user_id", r.userId());
        if (!days.isEmpty() && day(days.get(days.size() - 1).getLong("sign_time")).equals(LocalDate.now())) {
            throw new Fault(108, "今天已签到");
        }
        d.add("signs", new JSONObject().put("user_id", r.userId()).put("sign_time", Data.now()));
        d.pointsRecord(r.user, "1", 1);
        return new JSONObject().put("msg", "签到成功，积分+1");
    }

    /** The published version with the highest number (table "versions"). */
    private static Object newestVersion(Data d) {
        JSONObject newest = new JSONObject();
        for (JSONObject v : d.table("versions")) {
            if (v.optInt("version") > newest.optInt("version")) {
                newest = v;
            }
        }
        return newest;
    }

    // ---- uploads ----

    /** Keeps each file part and answers {part name: [its URLs]} (thumb, key, head_img, ...). */
    private static Object upload(Data d, Req r) throws Exception {
        if (r.files.isEmpty()) {
            throw new Fault(102, "请选择图片");
        }
        JSONObject out = new JSONObject();
        for (Map.Entry<String, List<byte[]>> part : r.files.entrySet()) {
            JSONArray urls = new JSONArray();
            for (byte[] file : part.getValue()) {
                String path = "uploads/" + d.add("files", new JSONObject().put("user_id", r.userId())).optString("id") + ".png";
                d.uploads.put(path, file);
                urls.put("http://api.example/" + path);
            }
            out.put(part.getKey(), urls);
        }
        return out;
    }
}
