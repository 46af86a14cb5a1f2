package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

import stubserver.ShopServer.Fault;
import stubserver.ShopServer.Req;

/**
 * Start-up and account acts of the shop server's stand-in: SMS codes, registration, login (the
 * password is kept and compared exactly as the app sends it, already AES-coded), third-party
 * login, password reset and change, the chat token and the profile.
 */
class AccountActs {

    static void register(ShopServer s) {
        Data d = s.data;
        s.anon("mobile/verifyCode", r -> verifyCode(d, r));
        s.anon("login/mobile_registar", r -> registerByMobile(d, r));
        s.anon("login/mail_registar", r -> registerByMail(d, r));
        s.anon("login/login", r -> login(d, r));
        s.anon("login/wechat_login", r -> wechatLogin(d, r));
        s.anon("user/forgetpwd", r -> forgetPassword(d, r));
        s.auth("user/resetpwd", r -> resetPassword(r));
        s.auth("login/flash_rcloud", r -> new JSONObject().put("rcloud_token", rcloudToken(d, r.user.put("rcloud_token", ""))));
        s.anon("message/chat_detail", r -> chatDetail(d, r));
        s.auth("user/center", r -> new JSONObject().put("list", profile(r.user)));
        s.auth("user/user_info", r -> new JSONObject().put("list", profile(r.user)));
        s.auth("user/edit_user", r -> editUser(r));
    }

    /** Makes a code for the mobile sent, or (is_reg "0") for the signed-in user's own number. */
    private static Object verifyCode(Data d, Req r) throws Exception {
        if ("0".equals(r.s("is_reg")) && r.user == null) {
            throw new Fault(ShopServer.NOT_LOGGED_IN, "请先登录");
        }
        String mobile = r.s("mobile", r.user == null ? null : r.user.optString("mobile", null));
        if (mobile == null || mobile.length() != 11) {
            throw new Fault(102, "请输入合法的手机号码");
        }
        d.newCode(mobile);
        return "";
    }

    static void checkCode(Data d, String mobile, String code) throws Fault {
        if (mobile == null || code == null || !code.equals(d.smsCode(mobile))) {
            throw new Fault(103, "验证码错误");
        }
    }

    private static Object registerByMobile(Data d, Req r) throws Exception {
        String mobile = r.need("mobile");
        checkCode(d, mobile, r.s("code"));
        return newAccount(d, r, "mobile", mobile);
    }

    private static Object registerByMail(Data d, Req r) throws Exception {
        String email = r.need("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fault(102, "邮箱格式错误");
        }
        return newAccount(d, r, "email", email);
    }

    /** Registers the name, or gives it to the third-party user of the openid sent. */
    private static Object newAccount(Data d, Req r, String field, String name) throws Exception {
        String password = r.need("password");
        if (d.user(name) != null) {
            throw new Fault(106, "该账号已注册");
        }
        JSONObject user = r.s("openid") == null ? null : first(d, "openid", r.s("openid"));
        if (user == null) {
            user = newUser(d, name.length() > 4 ? "用户" + name.substring(name.length() - 4) : name);
        }
        user.put(field, name).put("password", password).put("jpush", r.s("jpush", ""));
        if (!d.where("deliverymen", "mobile", name).isEmpty()) {
            user.put("is_deliveryman", 1);
        }
        return session(d, user);
    }

    private static JSONObject newUser(Data d, String nickname) throws JSONException {
        return d.add("users", new JSONObject().put("nickname", nickname).put("headimgurl", "").put("sign", "")
                .put("sex", "0").put("balance", "0.00").put("integral", "0").put("is_deliveryman", 0)
                .put("pay_password", "").put("create_time", Data.now()));
    }

    private static JSONObject first(Data d, String field, String value) {
        return d.where("users", field, value).isEmpty() ? null : d.where("users", field, value).get(0);
    }

    private static Object login(Data d, Req r) throws Exception {
        JSONObject user = d.user(r.s("username", ""));
        if (user == null || !user.optString("password").equals(r.s("password", ""))) {
            throw new Fault(102, "用户名或密码错误");
        }
        user.put("jpush", r.s("jpush", ""));
        return session(d, user);
    }

    /** type 1 WeChat, 2 QQ; a new openid gets a user without a username, to be bound by registering. */
    private static Object wechatLogin(Data d, Req r) throws Exception {
        String openid = r.s("openid", r.s("code", null));
        if (openid == null) {
            throw new Fault(102, "授权失败");
        }
        openid = ("2".equals(r.s("type")) ? "qq_" : "wx_") + openid;
        JSONObject user = first(d, "openid", openid);
        if (user == null) {
            user = newUser(d, "2".equals(r.s("type")) ? "QQ用户" : "微信用户").put("openid", openid);
        }
        return session(d, user);
    }

    /** A new token (and chat token) for the user, as the app's Login bean reads it. */
    private static JSONObject session(Data d, JSONObject user) throws JSONException {
        user.put("token", d.newToken());
        boolean named = user.has("mobile") || user.has("email");
        return new JSONObject().put("user_id", user.optString("id")).put("token", user.getString("token"))
                .put("openid", user.optString("openid")).put("rcloud_token", rcloudToken(d, user))
                .put("nickname", user.optString("nickname")).put("headimgurl", user.optString("headimgurl"))
                .put("has_username", named ? "1" : "0");
    }

    /**
     * The user's chat token, made on first use; flash_rcloud makes a new one. It names the user's id,
     * which is the user's chat id: the chat kit's stand-in connects a token as that id.
     */
    private static String rcloudToken(Data d, JSONObject user) throws JSONException {
        if (user.optString("rcloud_token").isEmpty()) {
            user.put("rcloud_token", "rc" + user.optString("id") + "_" + d.newToken().substring(0, 12));
        }
        return user.getString("rcloud_token");
    }

    private static Object forgetPassword(Data d, Req r) throws Exception {
        String mobile = r.need("mobile");
        checkCode(d, mobile, r.s("verify"));
        JSONObject user = d.user(mobile);
        if (user == null) {
            throw new Fault(104, "该手机号未注册");
        }
        user.put("password", r.need("password")).put("token", d.newToken());
        return "";
    }

    private static Object resetPassword(Req r) throws Exception {
        if (!r.user.optString("password").equals(r.s("old_password", ""))) {
            throw new Fault(102, "原密码错误");
        }
        r.user.put("password", r.need("new_password"));
        return "";
    }

    /** rcloud_id: a chat id, which is a user id. */
    private static Object chatDetail(Data d, Req r) throws Exception {
        JSONObject user = d.get("users", r.need("rcloud_id"));
        return new JSONObject().put("nickname", user.optString("nickname")).put("headimgurl", user.optString("headimgurl"));
    }

    static JSONObject profile(JSONObject u) throws JSONException {
        return new JSONObject().put("headimgurl", u.optString("headimgurl")).put("nickname", u.optString("nickname"))
                .put("sign", u.optString("sign")).put("balance", u.optString("balance")).put("integral", u.optString("integral"))
                .put("is_deliveryman", u.optInt("is_deliveryman")).put("sex", u.optString("sex"))
                .put("mobile", u.optString("mobile"));
    }

    /** Changes the fields sent (sex, nickname, sign, headimgurl); answers with a message in content. */
    private static Object editUser(Req r) throws Exception {
        for (String field : new String[]{"sex", "nickname", "sign", "headimgurl"}) {
            if (r.s(field, null) != null) {
                r.user.put(field, r.s(field));
            }
        }
        return new JSONObject().put("content", "修改成功");
    }
}
