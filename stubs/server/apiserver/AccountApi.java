// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Account area: SMS codes, SMS login (which registers a new number), session
 * tokens, the profile (/user/info, /user/setting), the bound mobile, WeChat and Alipay identities, account
 * deletion, logout and the password.
 *
 * <p>The SMS gateway is this server's log: /user/sendsms prints each code to System.out and keeps it in
 * {@link State#smsCodes} until it is used or expires. WeChat's OAuth service is played by
 * {@link #wechatIdentity}.
 */
public class AccountApi implements Area {

    /** Any refusal the app only toasts. */
    public static final int FAIL = 1;
    /** /wechat/authorize: the WeChat identity is linked to no user (data: openId, unionId). */
    public static final int WECHAT_NOT_LINKED = 1004;

    /** How long an SMS code stays valid. */
    static final long SMS_VALID_MILLIS = 5 * 60 * 1000;
    /** The shortest time between two codes for the same number and purpose. */
    static final long SMS_INTERVAL_MILLIS = 60 * 1000;

    /** The Alipay app id the auth info names. */
    private static final String ALIPAY_APP_ID = "2021000100000001";

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern WX_CODE = Pattern.compile("[0-9a-f]{32}");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A code sent by SMS: to mobile, for one purpose (sms_type), valid until expiresAt. */
    public static class SmsCode {
        public String mobile;
        public String smsType;
        public String code;
        /** Epoch milliseconds. */
        public long sentAt;
        public long expiresAt;
    }

    /** A WeChat identity as WeChat's OAuth service names it. */
    public static class WechatIdentity {
        public String openId;
        public String unionId;
    }

    @Override
    public void register(ApiServer server) {
        State state = server.state;

        server.route("/user/info", req -> info(server, req.requireUser()));

        server.route("/user/sendsms", req -> {
            String type = req.str("sms_type", "");
            String mobile;
            switch (type) {
                case "phonelogin":
                case "bindphone":
                    mobile = req.str("mobile", "").trim();
                    break;
                case "bindwechat":
                case "bindalipay":
                    mobile = req.requireUser().mobile;
                    break;
                default:
                    throw new ApiException(FAIL, "短信类型错误");
            }
            if (!MOBILE.matcher(mobile == null ? "" : mobile).matches()) {
                throw new ApiException(FAIL, "请输入正确的手机号");
            }
            sendSms(state, mobile, type);
            return null;
        });

        server.route("/user/login", req -> {
            String mobile = req.str("mobile", "").trim();
            checkCode(state, mobile, "phonelogin", req.str("sms_code", ""));
            User user = userByMobile(state, mobile);
            if (user == null) {
                user = state.newUser(mobile);
            }
            return signIn(state, user, req);
        });

        server.route("/user/setting", req -> {
            User user = req.requireUser();
            if (!req.has("user_name") && !req.has("avatar")) {
                throw new ApiException(FAIL, "没有要修改的内容");
            }
            String name = req.str("user_name", "").trim();
            String avatar = req.str("avatar", "").trim();
            if (req.has("user_name") && name.isEmpty()) {
                throw new ApiException(FAIL, "昵称不能为空");
            }
            if (req.has("avatar") && avatar.isEmpty()) {
                throw new ApiException(FAIL, "头像不能为空");
            }
            if (req.has("user_name")) {
                user.userName = name;
            }
            if (req.has("avatar")) {
                user.avatar = avatar;
            }
            return ApiServer.done("修改成功");
        });

        server.route("/user/bindphone", req -> {
            User user = req.requireUser();
            String mobile = req.str("mobile", "").trim();
            User owner = userByMobile(state, mobile);
            if (owner != null && owner != user) {
                throw new ApiException(FAIL, "该手机号已被其他账号绑定");
            }
            checkCode(state, mobile, "bindphone", req.str("sms_code", ""));
            user.mobile = mobile;
            return ApiServer.done("手机号修改成功");
        });

        server.route("/wechat/authorize", req -> wechatAuthorize(state, req));

        server.route("/wechat/bind", req -> {
            String openId = req.str("openid", "");
            WechatIdentity identity = knownIdentity(state, openId, req.str("unionId"));
            if (req.integer("is_reset", 0) == 1) {
                // Links the caller's account to this WeChat, replacing the one bound before.
                User user = req.requireUser();
                User linked = userByUnionId(state, identity.unionId);
                if (linked != null && linked != user) {
                    throw new ApiException(FAIL, "该微信已绑定其他账号");
                }
                checkCode(state, user.mobile, "bindwechat", req.str("sms_code", ""));
                user.unionId = identity.unionId;
                user.openid = identity.openId;
                return ApiServer.done("绑定成功");
            }
            // Login-bind: the phone number's account (new or existing) takes this WeChat and signs in.
            String mobile = req.str("mobile", "").trim();
            if (userByUnionId(state, identity.unionId) != null) {
                throw new ApiException(FAIL, "该微信已绑定其他账号");
            }
            User user = userByMobile(state, mobile);
            if (user != null && user.unionId != null && !user.unionId.isEmpty()) {
                throw new ApiException(FAIL, "该手机号已绑定其他微信");
            }
            checkCode(state, mobile, "bindphone", req.str("sms_code", ""));
            if (user == null) {
                user = state.newUser(mobile);
            }
            user.unionId = identity.unionId;
            user.openid = identity.openId;
            return signIn(state, user, req);
        });

        server.route("/alipay/authorize", req -> alipayAuthInfo(req.requireUser()));

        server.route("/alipay/bind", req -> {
            User user = req.requireUser();
            String account = req.str("alipay_accountid", "").trim();
            if (account.isEmpty() || req.str("auth_code", "").trim().isEmpty()) {
                throw new ApiException(FAIL, "支付宝授权失败，请重新授权");
            }
            for (User u : state.users) {
                if (u != user && account.equals(u.alipayAccountid)) {
                    throw new ApiException(FAIL, "该支付宝已绑定其他账号");
                }
            }
            checkCode(state, user.mobile, "bindalipay", req.str("sms_code", ""));
            user.alipayAccountid = account;
            return ApiServer.done("绑定成功");
        });

        server.route("/user/logout", req -> {
            req.requireUser();
            state.tokens.remove(req.token());
            return ApiServer.done("已退出登录");
        });

        server.route("/user/destroy", req -> {
            User user = req.requireUser();
            state.tokens.values().removeIf(id -> id == user.userId);
            state.users.remove(user);
            return ApiServer.done("账号已注销");
        });

        server.route("/addons/ask/api.user/resetpwd", req -> {
            User user = req.requireUser();
            String old = req.str("oldpassword", "");
            String pwd = req.str("newpassword", "");
            if (user.password == null) {
                throw new ApiException(FAIL, "您还未设置密码");
            }
            if (!hash(user.salt, old).equals(user.password)) {
                throw new ApiException(FAIL, "旧密码错误");
            }
            if (pwd.isEmpty()) {
                throw new ApiException(FAIL, "新密码不能为空");
            }
            if (!pwd.equals(req.str("renewpassword", ""))) {
                throw new ApiException(FAIL, "两次密码输入不一致");
            }
            setPassword(user, pwd);
            return ApiServer.done("修改密码成功");
        });
    }

    /** /user/info's data for the user. */
    static Map<String, Object> info(ApiServer server, User user) {
        State state = server.state;
        Expert expert = ExpertApi.expertOfUser(state, user.userId);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("user_id", user.userId);
        u.put("user_name", user.userName);
        u.put("avatar", user.avatar);
        u.put("mobile", user.mobile);
        u.put("recharge_balance", user.rechargeBalance);
        u.put("coins", user.coins);
        u.put("is_vip", PlanApi.vip(user) ? 1 : 0);
        u.put("expire_time", user.expireTime);
        u.put("union_id", user.unionId == null ? "" : user.unionId);
        u.put("alipay_accountid", user.alipayAccountid == null ? "" : user.alipayAccountid);
        u.put("receive_member", user.receiveMember);
        u.put("expert_info", expert == null ? null : ExpertApi.info(server, expert, user));

        int coupons = 0;
        String now = Dates.now();
        for (State.Coupon c : state.coupons) {
            if (c.userId == user.userId && c.status == 1 && (c.endTime == null || c.endTime.compareTo(now) >= 0)) {
                coupons++;
            }
        }
        int income = 0;
        for (State.FoundLog log : state.foundlogs) {
            if (log.userId == user.userId && WalletApi.INCOME.equals(log.type)) {
                income += Integer.parseInt(log.coin.replace("+", ""));
            }
        }
        int unread = 0;
        for (State.Message m : state.messages) {
            if (m.userId == user.userId && !m.read) {
                unread++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", u);
        data.put("income_total", income);
        data.put("follows_num", ExpertApi.followsOf(state, user));
        data.put("coupon_count", coupons);
        data.put("msg_count", unread);
        return data;
    }

    /**
     * /wechat/authorize (and /wechat/login, its second name): exchanges wx_code for the WeChat identity. When
     * the identity is linked to a user: an anonymous caller is signed in as that user (code 0, token and
     * user_info); a signed-in caller linked elsewhere hears code 0 ("already bound"). Otherwise, and when it is
     * the caller's own WeChat, the answer is code 1004 with openId and unionId.
     */
    public static Object wechatAuthorize(State state, Request req) throws ApiException {
        WechatIdentity identity = wechatIdentity(state, req.str("wx_code", ""));
        User linked = userByUnionId(state, identity.unionId);
        User caller = req.user();
        if (linked != null && caller == null) {
            return signIn(state, linked, req);
        }
        if (linked != null && linked != caller) {
            return ApiServer.done("该微信已经被绑定");
        }
        JsonObject data = new JsonObject();
        data.addProperty("openId", identity.openId);
        data.addProperty("unionId", identity.unionId);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", WECHAT_NOT_LINKED);
        reply.addProperty("msg", linked == null ? "该微信未绑定手机号" : "该微信已绑定当前账号");
        reply.add("data", data);
        return Raw.json(200, reply);
    }

    /**
     * Plays WeChat's OAuth service: the identity a sign-in code stands for. The WeChat stand-in's codes are 32
     * hex digits whose first 16 name the WeChat account signed in on the device; the identity's ids follow from
     * that account, and the server remembers each identity it learns (openId → unionId).
     */
    public static WechatIdentity wechatIdentity(State state, String code) throws ApiException {
        if (code == null || !WX_CODE.matcher(code).matches()) {
            throw new ApiException(FAIL, "微信授权失败，请重试");
        }
        String account = code.substring(0, 16);
        WechatIdentity identity = new WechatIdentity();
        identity.openId = "o" + sha256("openid:" + account).substring(0, 27);
        identity.unionId = "u" + sha256("unionid:" + account).substring(0, 27);
        state.wechatIdentities.put(identity.openId, identity.unionId);
        return identity;
    }

    /** The Alipay auth info string that AuthTask.authV2 takes (/alipay/authorize, /alipay/getuser). */
    public static String alipayAuthInfo(User user) {
        return "app_id=" + ALIPAY_APP_ID + "&method=alipay.open.auth.sdk.code.get&scope=auth_user"
                + "&target_id=" + user.userId + "_" + System.currentTimeMillis();
    }

    /** The code most recently sent by SMS to mobile (any purpose) and still unused, or null. */
    public static String lastSmsCode(State state, String mobile) {
        SmsCode last = null;
        for (SmsCode sms : state.smsCodes) {
            if (sms.mobile.equals(mobile) && (last == null || sms.sentAt >= last.sentAt)) {
                last = sms;
            }
        }
        return last == null ? null : last.code;
    }

    /** Sets the user's password (kept as a salted hash; no login path reads it). */
    public static void setPassword(User user, String password) {
        byte[] salt = new byte[8];
        RANDOM.nextBytes(salt);
        StringBuilder hex = new StringBuilder();
        for (byte b : salt) {
            hex.append(String.format("%02x", b));
        }
        user.salt = hex.toString();
        user.password = hash(user.salt, password);
    }

    /** Makes, keeps and "sends" (prints) a 6-digit code for the number and purpose. */
    private static void sendSms(State state, String mobile, String type) throws ApiException {
        long now = System.currentTimeMillis();
        SmsCode old = findSms(state, mobile, type);
        if (old != null && now - old.sentAt < SMS_INTERVAL_MILLIS) {
            throw new ApiException(FAIL, "验证码发送太频繁，请稍后再试");
        }
        state.smsCodes.remove(old);
        SmsCode sms = new SmsCode();
        sms.mobile = mobile;
        sms.smsType = type;
        sms.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        sms.sentAt = now;
        sms.expiresAt = now + SMS_VALID_MILLIS;
        state.smsCodes.add(sms);
        System.out.println("[SMS to " + mobile + "] (" + type + ") 您的验证码是 " + sms.code + "，5分钟内有效。");
    }

    /** Refuses a wrong, missing or expired code; a right one is used up. */
    private static void checkCode(State state, String mobile, String type, String code) throws ApiException {
        SmsCode sms = findSms(state, mobile, type);
        if (sms == null || sms.expiresAt < System.currentTimeMillis()) {
            throw new ApiException(FAIL, "验证码已失效，请重新获取");
        }
        if (!sms.code.equals(code.trim())) {
            throw new ApiException(FAIL, "验证码错误");
        }
        state.smsCodes.remove(sms);
    }

    private static SmsCode findSms(State state, String mobile, String type) {
        for (SmsCode sms : state.smsCodes) {
            if (sms.mobile.equals(mobile) && sms.smsType.equals(type)) {
                return sms;
            }
        }
        return null;
    }

    /** A new session for the user: {token, user_info}; keeps the device token the request carries. */
    private static Map<String, Object> signIn(State state, User user, Request req) {
        if (req.has("um_device_token")) {
            user.umDeviceToken = req.str("um_device_token");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", user.userId);
        info.put("user_name", user.userName);
        info.put("avatar", user.avatar);
        info.put("mobile", user.mobile);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", state.issueToken(user));
        data.put("user_info", info);
        return data;
    }

    /** The identity this server learnt for openId; a unionId sent along must match it. */
    private static WechatIdentity knownIdentity(State state, String openId, String unionId) throws ApiException {
        String known = state.wechatIdentities.get(openId);
        if (known == null || (unionId != null && !unionId.isEmpty() && !unionId.equals(known))) {
            throw new ApiException(FAIL, "微信授权已失效，请重新授权");
        }
        WechatIdentity identity = new WechatIdentity();
        identity.openId = openId;
        identity.unionId = known;
        return identity;
    }

    static User userByMobile(State state, String mobile) {
        for (User u : state.users) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private static User userByUnionId(State state, String unionId) {
        for (User u : state.users) {
            if (unionId.equals(u.unionId)) {
                return u;
            }
        }
        return null;
    }

    private static String hash(String salt, String password) {
        return sha256(salt + ":" + password);
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
