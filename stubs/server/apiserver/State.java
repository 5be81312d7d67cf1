// Part of the stand-in for the app's API server (see ApiServer).
package apiserver;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * All server state, in memory. Loaded from the seed file: each public field is filled from the seed key of the
 * same name in snake_case (userId ← "user_id"). Areas add their fields here. Tests may change any of it directly;
 * requests are served while holding this object's lock.
 */
public class State {

    public List<User> users = new ArrayList<>();
    /** Session token → user id. */
    public Map<String, Integer> tokens = new HashMap<>();

    /** /sys/setting. */
    public Settings settings = new Settings();
    /** /sys/app/version, by platform. */
    public Map<String, Version> versions = new LinkedHashMap<>();
    /** H5 pages served at /h5/&lt;name&gt;. */
    public Map<String, Page> h5Pages = new LinkedHashMap<>();
    /** Stored files by key (uploads and the update APK), served at /&lt;key&gt;. */
    public Map<String, byte[]> files = new HashMap<>();
    /** Upload tokens issued by /upload/token. */
    public Set<String> uploadTokens = new HashSet<>();
    /** The ledger (foundlogs): one row for every change of a user's balance. */
    public List<FoundLog> foundlogs = new ArrayList<>();
    /** Messages the server writes to users when something happens to them. */
    public List<Message> messages = new ArrayList<>();

    /** Coupons users hold (issue "Coins, VIP, coupons…" owns them; /plan/buy uses them up). */
    public List<Coupon> coupons = new ArrayList<>();
    /** Plan purchases (written by /plan/buy; read by purchases, income and settlement). */
    public List<Order> orders = new ArrayList<>();

    /** Football data (MatchApi): leagues, teams and matches with their detail; seed keys of the same names. */
    public List<League> leagues = new ArrayList<>();
    public List<Team> teams = new ArrayList<>();
    public List<Match> matches = new ArrayList<>();
    /** Users following matches (/match/football/addfollow). */
    public List<Match.Follow> matchFollows = new ArrayList<>();

    /** SMS codes sent and not yet used (AccountApi; the SMS gateway is the server log). */
    public List<AccountApi.SmsCode> smsCodes = new ArrayList<>();
    /** WeChat identities the server has learnt: openId → unionId (AccountApi). */
    public Map<String, String> wechatIdentities = new HashMap<>();
    /** The highest user id ever given, so that a deleted user's id is never given again. */
    public int lastUserId;
    /** Products, payment orders, withdrawals and invites (WalletApi); seed key "wallet". */
    public Wallet wallet = new Wallet();
    /** Applications to become an expert, one per user (ExpertProgramApi); decided by the operator. */
    public List<ExpertApplication> expertApplications = new ArrayList<>();
    /** Experts, their plans and their followers (ExpertApi, PlanApi); seed keys of the same names. */
    public List<Expert> experts = new ArrayList<>();
    public List<Plan> plans = new ArrayList<>();
    public List<Expert.Follow> expertFollows = new ArrayList<>();
    /** Home page banners and the articles of the 前瞻 tab (ContentApi); seed keys of the same names. */
    public List<Content.Banner> banners = new ArrayList<>();
    public List<Content.Category> articleCategories = new ArrayList<>();
    public List<Content.Article> articles = new ArrayList<>();

    public static class Coupon {
        public int couponId;
        public int userId;
        public int money;
        public int conditionMoney;
        public int delayDays;
        public String endTime;
        /** 1 = usable, 2 = used. */
        public int status;
    }

    public static class Order {
        public int orderId;
        public int userId;
        public int planId;
        /** Coins paid. */
        public int price;
        public boolean isFirst;
        /** 4 = refunded or closed. */
        public int state;
        public String createTime;
    }

    public static class FoundLog {
        public int id;
        public int userId;
        public String content;
        /** Signed amount as the app shows it, e.g. "+100" or "-20". */
        public String coin;
        /** What kind of change, e.g. recharge, plan, income, refund, withdraw. */
        public String type;
        public String createTime;
    }

    public static class Message {
        public int id;
        public int userId;
        public String title;
        public String content;
        public boolean read;
        public String createTime;
    }

    public static class Settings {
        /** The H5 URLs are server paths (made absolute with the base URL) or absolute URLs. */
        public String h5RegisteUrl;
        public String h5PrivacyUrl;
        public String h5AboutUrl;
        public String h5HelpUrl;
        public String h5ExpertUrl;
        public String wxId;
        public String wxCode;
        public boolean isExamine;
    }

    public static class Version {
        public int versionCode;
        public String versionName;
        public boolean enForce;
        public String content;
        /** Key of the file in {@link #files}. */
        public String downloadPath;
    }

    public static class Page {
        public String title;
        public String body;
    }

    /** Loads the seed named by the system property apiserver.seed, default stubs/server/seed.json. */
    public static State load() {
        return load(Paths.get(System.getProperty("apiserver.seed", "stubs/server/seed.json")));
    }

    public static State load(Path seed) {
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return ApiServer.GSON.fromJson(in, State.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Match matchById(int matchId) {
        for (Match m : matches) {
            if (m.matchId == matchId) {
                return m;
            }
        }
        return null;
    }

    public Team teamById(int teamId) {
        for (Team t : teams) {
            if (t.teamId == teamId) {
                return t;
            }
        }
        return null;
    }

    public League leagueById(int leagueId) {
        for (League l : leagues) {
            if (l.leagueId == leagueId) {
                return l;
            }
        }
        return null;
    }

    public User userById(int userId) {
        for (User u : users) {
            if (u.userId == userId) {
                return u;
            }
        }
        return null;
    }

    /** The user a session token belongs to, or null. */
    public User userForToken(String token) {
        Integer userId = token == null ? null : tokens.get(token);
        return userId == null ? null : userById(userId);
    }

    /** A new user with the next id, registered now. */
    public User newUser(String mobile) {
        User user = new User();
        user.userId = lastUserId;
        for (User u : users) {
            user.userId = Math.max(user.userId, u.userId);
        }
        user.userId++;
        lastUserId = user.userId;
        user.mobile = mobile;
        user.userName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        user.createTime = Dates.now();
        users.add(user);
        return user;
    }

    /** Records a change of the user's balance in the ledger; amount is signed. */
    public void addLog(User user, String content, int amount, String type) {
        FoundLog log = new FoundLog();
        log.id = foundlogs.size() + 1;
        log.userId = user.userId;
        log.content = content;
        log.coin = (amount >= 0 ? "+" : "") + amount;
        log.type = type;
        log.createTime = Dates.now();
        foundlogs.add(log);
    }

    /** Writes a message to the user. */
    public void message(User user, String title, String content) {
        Message message = new Message();
        message.id = messages.size() + 1;
        message.userId = user.userId;
        message.title = title;
        message.content = content;
        message.createTime = Dates.now();
        messages.add(message);
    }

    /** A new session token for the user. */
    public String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.userId);
        return token;
    }
}
