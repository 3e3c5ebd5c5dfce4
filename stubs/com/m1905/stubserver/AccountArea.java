package com.m1905.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.m1905.mobilefree.util.DesCipher;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Accounts (act/LoginAndRegisterAct and its fragments, ThirdLoginAct, AccountManagementAct, ChangePwdAct,
 * BindingMobileAct, ChangeMobileAct) and feedback (FeedbackAct). The accounts of stubs/data/users.json are
 * loaded once and then kept in memory: registering, password, nickname and mobile changes update them.
 * An SMS code is made per mobile by sendVer/findPassVer and kept until it is used; a test reads it with
 * smsCode(mobile). The sign-in pages of other sites are a stand-in form on openapi.passport.example that
 * returns to the ReturnUrl with a one-time code, which Member/otherLogin turns into an account.
 */
public class AccountArea implements Area {
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> auths = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Random random = new Random();
    private int nextCode = 10001;

    @Override
    public void register(StubServer server) {
        for (JsonElement e : server.data("users").getAsJsonObject().getAsJsonArray("users")) {
            add(e.getAsJsonObject().deepCopy());
        }
        server.route("/User/login", this::login);
        server.route("/User/sendVer", this::sendVer);
        server.route("/User/findPassVer", this::findPassVer);
        server.route("/User/register", this::register);
        server.route("/User/findPass", this::findPass);
        server.route("/User/bindMobile", this::bindMobile);
        server.route("/User/setPassword", this::setPassword);
        server.route("/User/updateNick", this::updateNick);
        server.route("/Member/otherLogin", this::otherLogin);
        server.route("openapi.passport.example/Login/Authorize/*", this::authorize);
        server.route("/Func/retroaction", this::retroaction);
    }

    /** The SMS code last sent to this mobile and not used yet, or null. */
    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    /** A copy of the account with this usercode, user name or mobile, or null. */
    public synchronized JsonObject account(String key) {
        JsonObject a = accounts.containsKey(key) ? accounts.get(key) : find(key);
        return a == null ? null : a.deepCopy();
    }

    /** The account of this token as User/login answers it, or null (PayArea, FilmArea). */
    public synchronized JsonObject byToken(String token) {
        for (JsonObject a : accounts.values()) {
            if (str(a, "token").equals(token)) return user(a);
        }
        return null;
    }

    /** A paid membership (PayArea): days more from vip_end_time, or from now if that has passed. */
    public synchronized void addVipDays(String usercode, int days) {
        JsonObject a = accounts.get(usercode);
        long now = System.currentTimeMillis() / 1000, end = a.has("vip_end_time") ? a.get("vip_end_time").getAsLong() : 0;
        if (end < now) {
            a.addProperty("vip_start_time", now);
            end = now;
        }
        a.addProperty("vip_end_time", end + days * 86400L);
    }

    /** The feedback received so far, oldest first. */
    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    private void add(JsonObject a) {
        if (!a.has("usercode")) a.addProperty("usercode", String.valueOf(nextCode));
        nextCode = Math.max(nextCode, Integer.parseInt(str(a, "usercode")) + 1);
        a.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        accounts.put(str(a, "usercode"), a);
    }

    /** The account with this user name, else the one with this mobile. */
    private JsonObject find(String key) {
        if (key == null || key.isEmpty()) return null;
        for (JsonObject a : accounts.values()) {
            if (str(a, "username").equals(key)) return a;
        }
        return byMobile(key);
    }

    private JsonObject byMobile(String mobile) {
        for (JsonObject a : accounts.values()) {
            if (!mobile.isEmpty() && str(a, "mobile").equals(mobile)) return a;
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The program sends the password as typed, or as it keeps it (DesCipher-encrypted). */
    private static boolean passwordOk(JsonObject a, String given) {
        String stored = str(a, "password");
        return given != null && !given.isEmpty() && (given.equals(stored) || DesCipher.decrypt(given).equals(stored));
    }

    /** The code sent to this mobile; a right code is used up. */
    private boolean takeCode(String mobile, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    private static JsonObject user(JsonObject a) {
        JsonObject d = Films.pick(a, "usercode", "username", "email", "mobile", "token", "avatar", "nickname",
                "vip_start_time", "vip_end_time");
        long end = a.has("vip_end_time") ? a.get("vip_end_time").getAsLong() : 0;
        d.addProperty("m1905_vip", end * 1000 > System.currentTimeMillis() ? 1 : 0);
        return d;
    }

    private static Response plain(Request req, int result, String message, JsonElement data) {
        return Response.json(Response.envelope(req, result, message, data));
    }

    /** For the parsers that always decrypt (parser/EntityParser). */
    private static Response encrypted(Request req, int result, String message, JsonElement data) {
        return Response.encrypted(Response.envelope(req, result, message, data));
    }

    /** POST username, password: the account, as parser/ResponseParser.parseUser reads it. */
    synchronized Response login(Request req) {
        String name = req.param("username", ""), password = req.param("password", "");
        if (name.isEmpty() || password.isEmpty()) return plain(req, 1, "用户名或密码不能为空", null);
        JsonObject a = find(name);
        if (a == null) return plain(req, 2, "用户不存在", null);
        if (!passwordOk(a, password)) return plain(req, 3, "密码错误", null);
        return plain(req, 0, "登录成功", user(a));
    }

    /** request=R(mobile, templateid): 1 to register a new mobile, 2 to bind one that no account holds. */
    synchronized Response sendVer(Request req) {
        String mobile = req.request().getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}")) return encrypted(req, 1, "手机号码错误", null);
        if (find(mobile) != null) return encrypted(req, 2, "该手机号已被使用", null);
        return sendCode(req, mobile);
    }

    /** request=R(mobile): a code to a mobile that an account holds. */
    synchronized Response findPassVer(Request req) {
        String mobile = req.request().getOrDefault("mobile", "");
        if (byMobile(mobile) == null) return encrypted(req, 2, "该手机号未绑定帐号", null);
        return sendCode(req, mobile);
    }

    private Response sendCode(Request req, String mobile) {
        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return encrypted(req, 0, "验证码已发送", null);
    }

    /** request=R(username, password, acode, islogin): a new account whose name is its mobile. */
    synchronized Response register(Request req) {
        Map<String, String> r = req.request();
        String mobile = r.getOrDefault("username", ""), password = r.getOrDefault("password", "");
        if (find(mobile) != null) return encrypted(req, 2, "该手机号已注册", null);
        if (password.length() < 6) return encrypted(req, 4, "密码至少6位", null);
        if (!takeCode(mobile, r.get("acode"))) return encrypted(req, 5, "验证码错误", null);
        JsonObject a = new JsonObject();
        a.addProperty("username", mobile);
        a.addProperty("password", password);
        a.addProperty("mobile", mobile);
        a.addProperty("nickname", mobile);
        add(a);
        return encrypted(req, 0, "注册成功", "1".equals(r.get("islogin")) ? user(a) : null);
    }

    /** request=R(mobile, acode, newpassword), the same also as form fields. */
    synchronized Response findPass(Request req) {
        Map<String, String> r = req.request();
        String mobile = r.getOrDefault("mobile", ""), password = r.getOrDefault("newpassword", "");
        JsonObject a = byMobile(mobile);
        if (a == null) return encrypted(req, 2, "该手机号未绑定帐号", null);
        if (password.length() < 6) return encrypted(req, 4, "密码至少6位", null);
        if (!takeCode(mobile, r.get("acode"))) return encrypted(req, 5, "验证码错误", null);
        a.addProperty("password", password);
        return encrypted(req, 0, "密码重置成功", null);
    }

    /** request=R(usercode, mobile, password, acode): binds a new mobile to the account. */
    synchronized Response bindMobile(Request req) {
        Map<String, String> r = req.request();
        JsonObject a = accounts.get(r.getOrDefault("usercode", ""));
        String mobile = r.getOrDefault("mobile", "");
        if (a == null) return encrypted(req, 2, "用户不存在", null);
        if (!passwordOk(a, r.get("password"))) return encrypted(req, 3, "登录密码错误", null);
        JsonObject holder = find(mobile);
        if (holder != null && holder != a) return encrypted(req, 2, "该手机号已被使用", null);
        if (!takeCode(mobile, r.get("acode"))) return encrypted(req, 5, "验证码错误", null);
        a.addProperty("mobile", mobile);
        return encrypted(req, 0, "绑定成功", null);
    }

    /** request=R(username, oldpassword, newpassword, token). */
    synchronized Response setPassword(Request req) {
        Map<String, String> r = req.request();
        JsonObject a = find(r.getOrDefault("username", ""));
        String password = r.getOrDefault("newpassword", "");
        if (a == null || !str(a, "token").equals(r.get("token"))) return encrypted(req, 6, "登录已失效，请重新登录", null);
        if (!passwordOk(a, r.get("oldpassword"))) return encrypted(req, 3, "原密码错误", null);
        if (password.length() < 6) return encrypted(req, 4, "密码至少6位", null);
        a.addProperty("password", password);
        return encrypted(req, 0, "修改成功", null);
    }

    /** request=R(usercode, nickname). */
    synchronized Response updateNick(Request req) {
        Map<String, String> r = req.request();
        JsonObject a = accounts.get(r.getOrDefault("usercode", ""));
        String nick = r.getOrDefault("nickname", "").trim();
        if (a == null) return encrypted(req, 2, "用户不存在", null);
        if (nick.isEmpty()) return encrypted(req, 1, "昵称不能为空", null);
        a.addProperty("nickname", nick);
        return encrypted(req, 0, "昵称修改成功", null);
    }

    /**
     * The stand-in sign-in page of another site (Sina, Qq, Baidu): a form for the account name there.
     * Sent with an account, it returns to ReturnUrl with ReturnField = a one-time code.
     */
    synchronized Response authorize(Request req) {
        String[] parts = req.path.split("/");
        String site = parts.length > 3 ? parts[3] : "";
        String back = req.param("ReturnUrl", ""), field = req.param("ReturnField", "mauth");
        String account = req.param("account", "").trim();
        if (site.isEmpty() || back.isEmpty()) return Response.status(400);
        if (account.isEmpty()) {
            return Response.text(200, "text/html; charset=utf-8", "<html><body><form method=\"get\">"
                    + "<input type=\"hidden\" name=\"ReturnUrl\" value=\"" + back + "\">"
                    + "<input type=\"hidden\" name=\"ReturnField\" value=\"" + field + "\">"
                    + site + " <input name=\"account\"> <input type=\"submit\" value=\"授权登录\">"
                    + "</form></body></html>");
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        auths.put(code, site.toLowerCase() + ":" + account);
        Response res = Response.status(302);
        res.headers.put("Location", back + (back.contains("?") ? "&" : "?") + field + "=" + code);
        return res;
    }

    /** mauth = a code of the sign-in page: the account linked to that site's account (made the first time). */
    synchronized Response otherLogin(Request req) {
        String link = auths.remove(req.param("mauth", ""));
        if (link == null) return plain(req, 7, "授权已失效，请重新登录", null);
        for (JsonObject a : accounts.values()) {
            if (link.equals(str(a, "third"))) return plain(req, 0, "登录成功", user(a));
        }
        JsonObject a = new JsonObject();
        a.addProperty("username", link.replace(':', '_'));
        a.addProperty("password", UUID.randomUUID().toString());
        a.addProperty("nickname", link.substring(link.indexOf(':') + 1));
        a.addProperty("third", link);
        add(a);
        return plain(req, 0, "登录成功", user(a));
    }

    /** POST comment (URL-encoded once more by FeedbackAct): stored with the sender's ids. */
    synchronized Response retroaction(Request req) throws Exception {
        String comment = URLDecoder.decode(req.param("comment", ""), "UTF-8").trim();
        JsonObject d = new JsonObject();
        if (comment.isEmpty()) {
            d.addProperty("status", 0);
            d.addProperty("message", "反馈内容不能为空");
            return plain(req, 1, "反馈内容不能为空", d);
        }
        JsonObject f = new JsonObject();
        f.addProperty("comment", comment);
        f.addProperty("uid", req.common("uid"));
        f.addProperty("did", req.common("did"));
        f.addProperty("time", req.time / 1000);
        feedback.add(f);
        d.addProperty("status", 1);
        d.addProperty("message", "感谢您的反馈");
        return plain(req, 0, "", d);
    }
}
