/*
 * Stand-in for the app's API server (the service behind CommonApiService), for tests and local runs.
 * Serves every CommonApiService method under /api/ over the data of a seed file (seed.json beside
 * this package), answering BaseResponseBean JSON. Users, SMS codes (printed on the console, readable
 * through lastCode), session tokens (st-cookie header), collections, reservations, plays, views,
 * strategies, feedback and reports live in memory. It also serves generated images (/img/), the
 * update APK named in the seed (/download/) and each game's strategy page (/page/strategy/).
 * Start: ApiServer.start(port[, seedFile]), or main with "PORT SEEDFILE".
 */
package com.bellebex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Every request runs through handle, which is synchronized together with passTime, lastCode, views
 * and reports, so the in-memory maps are touched by one call at a time. For /api/ paths, api looks
 * up the caller from the st-cookie header and then dispatches on the rest of the path. A body
 * without a flag field, or any Fail thrown further down, becomes a code/msg answer with status
 * false, still sent as HTTP 200. Games and servers are read from the seed once, at construction,
 * and each user's state refers back to them by bcId and gameServerId. Open times are checked
 * against the static clock, so passTime shifts it for every ApiServer in the process.
 */
public class ApiServer {

    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    static final int FAIL = 1, UNLOGIN = 101, OUT_TIME = 105, RESERVE_LIMIT = 108, OPENED_NO_RESERVE = 111, OPENED_NO_CANCEL = 112;
    static final int DAILY_RESERVES = 5;
    static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The stand-in's time: servers open, days turn and reservations are dated by it (see passTime). */
    static volatile Clock clock = Clock.systemDefaultZone();

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class GameServer {
        int id, bcId;
        String name;
        LocalDateTime open;

        boolean opened() {
            return !open.isAfter(LocalDateTime.now(clock));
        }
    }

    static class User {
        String userId, userName, password, cellphone, nickName, loginToken;
        boolean oldUser, passwordSet;
        int logins, loginType;
        final transient Set<Integer> collections = new LinkedHashSet<>();
        final transient Map<Integer, LocalDateTime> reserves = new LinkedHashMap<>(); // gameServerId -> when reserved
        final transient Map<Integer, LocalDateTime> plays = new LinkedHashMap<>();    // bcId -> last play
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final JsonObject seed;
    private final Map<Integer, JsonObject> games = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> labels = new HashMap<>();
    private final List<GameServer> servers = new ArrayList<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, Object[]> codes = new HashMap<>();   // phone/appType -> {code, expiry}
    private final Map<String, String> lastCodes = new HashMap<>(); // phone/appType -> last code sent
    private final Map<Integer, Integer> views = new HashMap<>();
    private final List<Object> strategies = new ArrayList<>(), feedback = new ArrayList<>(), reports = new ArrayList<>();
    private String host;

    private ApiServer(int port, String seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        LocalDateTime start = LocalDateTime.now(clock).truncatedTo(ChronoUnit.MINUTES);
        for (JsonElement e : seed.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            games.put(g.get("bcId").getAsInt(), g);
            for (JsonElement se : g.getAsJsonArray("servers")) {
                GameServer s = new GameServer();
                s.id = se.getAsJsonObject().get("gameServerId").getAsInt();
                s.bcId = g.get("bcId").getAsInt();
                s.name = se.getAsJsonObject().get("gameServerName").getAsString();
                s.open = start.plusMinutes(se.getAsJsonObject().get("openIn").getAsInt());
                servers.add(s);
            }
        }
        servers.sort(Comparator.comparing(s -> s.open));
        for (JsonElement group : seed.getAsJsonArray("labelGroups")) {
            for (JsonElement l : group.getAsJsonObject().getAsJsonArray("labelData")) {
                labels.put(l.getAsJsonObject().get("labelId").getAsInt(), l.getAsJsonObject());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            u.logins = 1;
            u.loginType = 1;
            if (u.cellphone != null) {
                u.loginToken = newToken();
            }
            users.add(u);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    public static ApiServer start(int port, String seedFile) throws IOException {
        return new ApiServer(port, seedFile);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's api.base.url system property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Lets time pass for the data (negative: back again), e.g. until a server a page still lists has opened. */
    public synchronized void passTime(Duration time) {
        clock = Clock.offset(clock, time);
    }

    /** The last code sent to this phone for this purpose (appType 0 login, 1 bind, 2 password), or null. */
    public synchronized String lastCode(String phone, int appType) {
        return lastCodes.get(phone + "/" + appType);
    }

    /** How often a game's detail was viewed by logged-in users (operationCreate type 3). */
    public synchronized int views(int bcId) {
        return views.getOrDefault(bcId, 0);
    }

    /** The reports received (appReport), as JSON, oldest first. */
    public synchronized List<String> reports() {
        return reports.stream().map(String::valueOf).collect(Collectors.toList());
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : DEFAULT_SEED);
        System.out.println("[api-server] serving " + server.baseUrl() + " (run the app with -Dapi.base.url=" + server.baseUrl() + ")");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        host = "http://" + ex.getRequestHeaders().getFirst("Host");
        try {
            if (path.startsWith("/api/")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject b = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                Map<String, Object> res = obj("code", 0, "msg", "success", "status", true);
                try {
                    if (!b.has("flag")) {
                        throw new Fail(FAIL, "非法请求");
                    }
                    res.put("entity", api(path.substring(5), b, ex));
                } catch (Fail f) {
                    res = obj("code", f.code, "msg", f.getMessage(), "status", false);
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(res).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image(path.substring(5)));
            } else if (path.startsWith("/download/")) {
                JsonObject v = version(path.substring(10).replace(".apk", ""));
                Path apk = v == null || !v.has("apk") ? null : Paths.get(v.get("apk").getAsString());
                if (apk == null || !Files.exists(apk)) {
                    send(ex, 404, "text/plain", "no such apk".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk));
                }
            } else if (path.startsWith("/page/strategy/")) {
                send(ex, 200, "text/html; charset=utf-8", strategyPage(Integer.parseInt(path.substring(15))).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Fail e) {
            send(ex, 404, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object api(String method, JsonObject b, HttpExchange ex) {
        User me = session(ex);
        switch (method) {
            // games
            case "bacchusGame/gameLibraryIndexSearch":
                return items(page(byPopularity(filter(games.values(), b)), b), me);
            case "bacchusGame/gameLibrarySearch":
                return obj("gameLibraryList", items(page(filter(games.values(), b), b), me),
                        "hotGameLibraryList", items(byPopularity(games.values()).subList(0, Math.min(5, games.size())), me));
            case "bacchusGame/labelSearch":
                return seed.get("labelGroups");
            case "bacchusGame/openServerIndexSearch":
                return slots(LocalDate.now(clock), me).stream().map(slot -> {
                    List<?> rows = (List<?>) slot.get("openServerData");
                    JsonObject g = games.get(((Map<?, ?>) rows.get(0)).get("bcId"));
                    return obj("bcId", g.get("bcId").getAsInt(), "bcName", str(g, "bcName"), "bcLogoUrl", url("/img/game-" + g.get("bcId") + ".png"),
                            "advertId", g.get("advertId").getAsInt(), "bcCount", rows.size(), "gameServerTime", slot.get("gameServerTime"),
                            "labelName", labels.get(g.getAsJsonArray("labels").get(0).getAsInt()).get("labelName").getAsString());
                }).collect(Collectors.toList());
            case "bacchusGame/openServerSearch":
                return slots(LocalDate.now(clock).plusDays(num(b, "type") == 2 ? 1 : 0), me);
            case "bacchusGame/todaySuggestIndexSearch":
                List<JsonObject> suggested = new ArrayList<>();
                seed.getAsJsonArray("todaySuggest").forEach(id -> suggested.add(games.get(id.getAsInt())));
                return items(suggested, me);
            case "bacchusGame/gameDetailSearch":
                return detail(game(num(b, "bcId")), me);
            case "bacchusGame/gameDetailServerSearch":
                return page(servers.stream().filter(s -> s.bcId == num(b, "bcId") && !s.opened())
                        .map(s -> serverTime(s, me)).collect(Collectors.toList()), b);
            case "bacchusGame/leaderBoardGameSearch":
                return items(page(moduleGames(subModule(num(b, "moduleInfoId"))), b), me);
            // modules
            case "bacchusModule/queryGameModule":
                return moduleEntity(num(b, "moduleType"), module(num(b, "moduleType")), b, me);
            case "bacchusModule/querySingleSubModule":
                // A leaderboard page: its total counts the games of this page (below the page size on the last one).
                @SuppressWarnings("unchecked")
                Map<String, Object> board = (Map<String, Object>) moduleEntity(4, subModule(num(b, "moduleInfoId")), b, me);
                board.put("total", ((List<?>) ((Map<?, ?>) board.get("gameModuleVO")).get("gameList")).size());
                return board;
            case "bacchusModule/queryHrefModule":
                return obj("bannerList", hrefs("banners"), "kingKongList", hrefs("icons"));
            case "bacchusModule/querySubModule":
                List<Object> tabs = new ArrayList<>();
                module(num(b, "moduleType")).getAsJsonArray("subModules").forEach(s -> tabs.add(obj(
                        "moduleInfoId", s.getAsJsonObject().get("id").getAsInt(), "moduleName", str(s.getAsJsonObject(), "moduleName"))));
                return tabs;
            case "bacchusModule/queryLeaderModuleGame":
                List<Object> ranks = new ArrayList<>();
                for (JsonElement s : page(list(module(num(b, "moduleType")).getAsJsonArray("subModules")), b)) {
                    ranks.add(moduleDetail(s.getAsJsonObject(), items(moduleGames(s.getAsJsonObject()), me), null));
                }
                return ranks;
            // accounts
            case "bacchusUser/login/sendCode":
                return sendCode(str(b, "cellphone"), num(b, "appType"));
            case "bacchusUser/login/login":
                checkCode(str(b, "cellphone"), 0, str(b, "veryCode"));
                return phoneLogin(str(b, "cellphone"), ex);
            case "bacchusUser/login/oauthLogin":
                // No carrier to ask: the sign-in stand-in's token is "umverify:" + Base64(SIM number).
                String token = str(b, "token");
                String number = token != null && token.startsWith("umverify:")
                        ? new String(Base64.getDecoder().decode(token.substring(9)), StandardCharsets.UTF_8) : null;
                if (!isMobile(number)) {
                    throw new Fail(FAIL, "一键登录失败，请使用验证码登录");
                }
                return phoneLogin(number, ex);
            case "bacchusUser/login/register":
                return register(str(b, "userName"), str(b, "password"), str(b, "password2"));
            case "bacchusUser/login/passwordLogin":
                User pu = account(str(b, "userName"), str(b, "password"));
                // Without a bound phone the login is not complete: no token, the app asks for a phone.
                return pu.cellphone == null ? user(pu, null) : login(pu, 1, null, ex);
            case "bacchusUser/login/bindPhoneNumber":
                return bindPhone(account(str(b, "userName"), str(b, "password")), str(b, "cellphone"), str(b, "verycode"), ex);
            case "bacchusUser/login/editPassword":
                return editPassword(byName(str(b, "userName")), str(b, "password"), str(b, "cellphone"), str(b, "verycode"));
            case "bacchusUser/login/checkUpdatePasswordLog":
                return need(me).passwordSet ? 1 : 0;
            case "bacchusUser/login/queryUserMessage":
                return user(need(me), null);
            // per user
            case "bacchusUser/insertCollection":
                game(num(b, "bcId"));
                if (num(b, "type") == 1) {
                    need(me).collections.add(num(b, "bcId"));
                } else {
                    need(me).collections.remove(num(b, "bcId"));
                }
                return null;
            case "bacchusUser/insertOperationReserve":
                List<Integer> ids = b.has("gameServerIds") && b.get("gameServerIds").isJsonArray()
                        ? ints(b.getAsJsonArray("gameServerIds")) : List.of(num(b, "gameServerId"));
                for (int id : ids) {
                    reserve(need(me), id, num(b, "type"));
                }
                return null;
            case "bacchusUser/operationCreate":
                return operation(need(me), b);
            case "bacchusUser/operationSearch":
                return operations(need(me), num(b, "type"), b);
            case "bacchusUser/operationReserveSearch":
                return operations(need(me), 1, b);
            case "bacchusUser/operationPlaySearch":
                return operations(need(me), 2, b);
            case "bacchusUser/queryCollection":
                return operations(need(me), 3, b);
            case "bacchusStrategy/addStrategy":
                strategies.add(obj("userId", need(me).userId, "detail", text(b), "time", LocalDateTime.now(clock).format(STAMP)));
                return null;
            case "bacchusUser/addFeedback":
                feedback.add(obj("userId", me == null ? null : me.userId, "detail", text(b), "time", LocalDateTime.now(clock).format(STAMP)));
                return null;
            case "bacchusUser/bacchusReport":
                JsonObject report = b.deepCopy();
                report.addProperty("userId", me == null ? null : me.userId);
                report.addProperty("time", LocalDateTime.now(clock).format(STAMP));
                reports.add(report);
                return null;
            // resources
            case "bacchusResource/versionSearch":
                return versionSearch(str(b, "appVersion"));
            case "bacchusResource/oemServerListSearch":
                return oemServers(num(b, "bcId"), str(b, "time"), str(b, "sign"));
            default:
                if (method.startsWith("bacchusUser/login/checkBindPhone/")) {
                    User cu = byName(method.substring("bacchusUser/login/checkBindPhone/".length()));
                    if (cu == null) {
                        throw new Fail(FAIL, "账号不存在");
                    }
                    return cu.cellphone == null ? 0 : 1;
                }
                throw new Fail(FAIL, "no such method: " + method);
        }
    }

    // ------------------------------------------------------------------ accounts

    private Object sendCode(String phone, int appType) {
        if (!isMobile(phone)) {
            throw new Fail(FAIL, "请输入正确的手机号");
        }
        User owner = byPhone(phone);
        if (appType == 1 && owner != null) {
            throw new Fail(FAIL, "该手机号已绑定其他账号");
        }
        if (appType == 2 && owner == null) {
            throw new Fail(FAIL, "该手机号未绑定账号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + appType, new Object[]{code, System.currentTimeMillis() + seed.get("codeTtlSeconds").getAsLong() * 1000});
        lastCodes.put(phone + "/" + appType, code);
        System.out.println("[api-server] SMS to " + phone + " (appType " + appType + "): code " + code);
        return obj("isNew", owner == null ? 1 : 0);
    }

    /** A code works once and until it expires; a missing, used or expired code is "out of time". */
    private void checkCode(String phone, int appType, String given) {
        Object[] sent = codes.get(phone + "/" + appType);
        if (sent == null || (long) sent[1] < System.currentTimeMillis()) {
            throw new Fail(OUT_TIME, "验证码已失效，请重新获取");
        }
        if (!sent[0].equals(given)) {
            throw new Fail(FAIL, "验证码错误");
        }
        codes.remove(phone + "/" + appType);
    }

    /** Logs in the phone's user, creating one (with a generated account and password) for a new phone. */
    private Object phoneLogin(String phone, HttpExchange ex) {
        User u = byPhone(phone);
        String password = null;
        if (u == null) {
            u = newUser();
            u.userName = "bc" + u.userId;
            u.password = password = randomPassword();
            u.cellphone = phone;
            u.loginToken = newToken();
        }
        return login(u, 0, password, ex);
    }

    private Object register(String userName, String password, String password2) {
        if (userName == null || userName.length() < 4 || !digitAndLetter(userName)) {
            throw new Fail(FAIL, "账号需至少4位且包含数字和字母");
        }
        if (password == null || password.length() < 6 || !digitAndLetter(password)) {
            throw new Fail(FAIL, "密码需至少6位且包含数字和字母");
        }
        if (password2 != null && !password2.equals(password)) {
            throw new Fail(FAIL, "两次输入的密码不一致");
        }
        if (byName(userName) != null) {
            throw new Fail(FAIL, "账号已存在");
        }
        User u = newUser();
        u.userName = userName;
        u.password = password;
        u.passwordSet = true;
        u.loginType = 1;
        return user(u, null);
    }

    private Object bindPhone(User u, String phone, String code, HttpExchange ex) {
        User other = byPhone(phone);
        if (other != null && other != u) {
            throw new Fail(FAIL, "该手机号已绑定其他账号");
        }
        checkCode(phone, 1, code);
        u.cellphone = phone;
        if (u.loginToken == null) {
            u.loginToken = newToken();
        }
        return login(u, 1, null, ex);
    }

    private Object editPassword(User u, String password, String phone, String code) {
        if (u == null || phone == null || !phone.equals(u.cellphone)) {
            throw new Fail(FAIL, "账号与密保手机号不匹配");
        }
        if (password == null || password.length() < 6 || !digitAndLetter(password)) {
            throw new Fail(FAIL, "密码需至少6位且包含数字和字母");
        }
        checkCode(phone, 2, code);
        u.password = password;
        u.passwordSet = true;
        return "修改成功";
    }

    /** Starts a session: a new token in the st-cookie header, which the app stores. */
    private Object login(User u, int loginType, String password, HttpExchange ex) {
        String token = newToken();
        sessions.put(token, u);
        ex.getResponseHeaders().set("st-cookie", token);
        boolean first = u.logins++ == 0;
        u.loginType = loginType;
        Map<String, Object> m = user(u, password);
        m.put("register", first);
        return m;
    }

    private Map<String, Object> user(User u, String password) {
        return obj("userId", u.userId, "platformUsrId", "p" + u.userId, "userName", u.userName, "nickName", u.nickName,
                "headImg", url("/img/user-" + u.userId + ".png"), "loginToken", u.loginToken, "platform", str(seed, "platform"),
                "register", false, "oldUser", u.oldUser, "loginType", u.loginType, "bacchusLoginFlag", 0, "password", password);
    }

    private User account(String userName, String password) {
        User u = byName(userName);
        if (u == null || u.password == null || !u.password.equals(password)) {
            throw new Fail(FAIL, "账号或密码错误");
        }
        return u;
    }

    private User session(HttpExchange ex) {
        for (String token : ex.getRequestHeaders().getOrDefault("st-cookie", List.of())) {
            if (sessions.containsKey(token)) {
                return sessions.get(token);
            }
        }
        return null;
    }

    private User need(User me) {
        if (me == null) {
            throw new Fail(UNLOGIN, "请先登录");
        }
        return me;
    }

    private User newUser() {
        User u = new User();
        u.userId = String.valueOf(10001 + users.size());
        u.nickName = "玩家" + u.userId;
        users.add(u);
        return u;
    }

    private User byName(String userName) {
        return users.stream().filter(u -> Objects.equals(u.userName, userName)).findFirst().orElse(null);
    }

    private User byPhone(String phone) {
        return users.stream().filter(u -> phone != null && phone.equals(u.cellphone)).findFirst().orElse(null);
    }

    // ------------------------------------------------------------------ games

    private JsonObject game(int bcId) {
        if (!games.containsKey(bcId)) {
            throw new Fail(FAIL, "游戏不存在");
        }
        return games.get(bcId);
    }

    /** Label ids: any of a category's ids matches (an empty category matches all); open-time labels 1001-1003. */
    private List<JsonObject> filter(Iterable<JsonObject> all, JsonObject b) {
        List<JsonObject> out = new ArrayList<>();
        LocalDate today = LocalDate.now(clock);
        for (JsonObject g : all) {
            List<Integer> own = ints(g.getAsJsonArray("labels"));
            boolean ok = true;
            for (String key : new String[]{"workLabelIds", "changeLabelIds", "varsionLabelIds", "playLabelIds", "vNumLabelIds"}) {
                List<Integer> wanted = b.has(key) && b.get(key).isJsonArray() ? ints(b.getAsJsonArray(key)) : List.of();
                ok &= wanted.isEmpty() || wanted.stream().anyMatch(own::contains);
            }
            int time = num(b, "openServerTimeLabel");
            if (time != 0) {
                ok &= servers.stream().anyMatch(s -> s.bcId == g.get("bcId").getAsInt() && (time == 1001 ? s.opened() && s.open.toLocalDate().equals(today)
                        : time == 1002 ? !s.opened() && s.open.toLocalDate().equals(today) : s.open.toLocalDate().isAfter(today)));
            }
            if (ok) {
                out.add(g);
            }
        }
        return out;
    }

    private int popularity(JsonObject g) {
        int id = g.get("bcId").getAsInt();
        return g.get("hot").getAsInt() + views.getOrDefault(id, 0) + (int) users.stream().filter(u -> u.plays.containsKey(id)).count();
    }

    private List<JsonObject> byPopularity(Iterable<JsonObject> all) {
        List<JsonObject> out = new ArrayList<>();
        all.forEach(out::add);
        out.sort(Comparator.comparingInt(this::popularity).reversed());
        return out;
    }

    private List<Object> items(List<JsonObject> list, User me) {
        return list.stream().map(g -> item(g, me)).collect(Collectors.toList());
    }

    /** A game in a list, shown with its latest open server, else its next one. */
    private Map<String, Object> item(JsonObject g, User me) {
        int id = g.get("bcId").getAsInt();
        Map<String, Object> m = obj("bcId", id, "bcName", str(g, "bcName"), "bcLogoUrl", url("/img/game-" + id + ".png"),
                "bcBasicIntroduction", str(g, "bcBasicIntroduction"), "labelData", labelData(g),
                "reserveCount", g.get("reserveCount").getAsInt() + reservations(s -> s.bcId == id),
                "operatorId", g.get("operatorId").getAsInt(), "operatorName", str(g, "operatorName"), "gameVest", str(g, "gameVest"),
                "advertId", g.get("advertId").getAsInt(), "upLibraryAdvert", g.get("upLibraryAdvert").getAsInt());
        GameServer shown = lastOpened(id) != null ? lastOpened(id) : nextServer(id);
        if (shown != null) {
            m.putAll(row(shown, me));
            m.put("gameServerStatus", lastOpened(id) != null ? 2 : me != null && servers.stream()
                    .anyMatch(s -> s.bcId == id && !s.opened() && me.reserves.containsKey(s.id)) ? 1 : 0);
        }
        return m;
    }

    /** A server's fields in a game row: status 2 open, 1 reserved by the caller, 0 reservable. */
    private Map<String, Object> row(GameServer s, User me) {
        return obj("gameServerId", s.id, "gameServerName", s.name, "gameServerTime", s.open.format(FULL),
                "gameServerStatus", s.opened() ? 2 : me != null && me.reserves.containsKey(s.id) ? 1 : 0);
    }

    private Map<String, Object> serverRow(GameServer s, User me) {
        Map<String, Object> m = item(games.get(s.bcId), me);
        m.putAll(row(s, me));
        m.put("reserveCount", reservations(x -> x == s));
        return m;
    }

    /** ServerTimeEntity: status 3 open, 1 reserved by the caller, 0 otherwise. */
    private Map<String, Object> serverTime(GameServer s, User me) {
        return obj("gameServerId", s.id, "gameServerName", s.name, "gameServerTime", s.open.format(FULL), "reserveCount", reservations(x -> x == s),
                "gameServerStatus", s.opened() ? 3 : me != null && me.reserves.containsKey(s.id) ? 1 : 0);
    }

    private Object detail(JsonObject g, User me) {
        int id = g.get("bcId").getAsInt();
        Map<String, Object> m = item(g, me);
        List<Object> pictures = new ArrayList<>(), raiders = new ArrayList<>();
        for (int i = 1; i <= g.get("pictures").getAsInt(); i++) {
            pictures.add(obj("moduleHrefId", i, "moduleHrefName", str(g, "bcName"), "moduleHrefPicture", url("/img/shot-" + id + "-" + i + ".png")));
        }
        g.getAsJsonArray("strategies").forEach(s -> raiders.add(obj("moduleHrefName", str(s.getAsJsonObject(), "title"), "htmlUrl", url("/page/strategy/" + id))));
        GameServer next = nextServer(id);
        boolean reserved = me != null && servers.stream().anyMatch(s -> s.bcId == id && !s.opened() && me.reserves.containsKey(s.id));
        m.putAll(obj("bcPicture", pictures, "bcRaiders", raiders,
                "serverEnd", lastOpened(id) == null ? null : serverTime(lastOpened(id), me), "serverStart", next == null ? null : serverTime(next, me),
                "isCollection", me != null && me.collections.contains(id) ? 1 : 0, "isReserveStatus", next == null ? 1 : reserved ? 3 : 2,
                "isHaveOpenGame", lastOpened(id) == null ? 0 : 1, "officialWeb", str(g, "officialWeb"), "dlqDownAddr", str(g, "dlqDownAddr"),
                "strategyUrl", url("/page/strategy/" + id), "weChatUrl", url("/img/wechat-" + id + ".png"), "weChatAccount", str(g, "weChatAccount"),
                "gameDownloadUrl", str(g, "dlqDownAddr")));
        return m;
    }

    private GameServer lastOpened(int bcId) {
        GameServer last = null;
        for (GameServer s : servers) {
            if (s.bcId == bcId && s.opened()) {
                last = s;
            }
        }
        return last;
    }

    private GameServer nextServer(int bcId) {
        return servers.stream().filter(s -> s.bcId == bcId && !s.opened()).findFirst().orElse(null);
    }

    private int reservations(java.util.function.Predicate<GameServer> which) {
        int n = 0;
        for (User u : users) {
            for (int id : u.reserves.keySet()) {
                n += servers.stream().anyMatch(s -> s.id == id && which.test(s)) ? 1 : 0;
            }
        }
        return n;
    }

    /** The day's servers grouped by their HH:mm open time. */
    private List<Map<String, Object>> slots(LocalDate day, User me) {
        Map<String, List<Object>> bySlot = new LinkedHashMap<>();
        for (GameServer s : servers) {
            if (s.open.toLocalDate().equals(day)) {
                bySlot.computeIfAbsent(s.open.format(SLOT), k -> new ArrayList<>()).add(serverRow(s, me));
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        bySlot.forEach((time, rows) -> out.add(obj("gameServerTime", time, "bcCount", rows.size(), "openServerData", rows)));
        return out;
    }

    private List<Object> labelData(JsonObject g) {
        List<Object> out = new ArrayList<>();
        g.getAsJsonArray("labels").forEach(id -> out.add(labels.get(id.getAsInt())));
        return out;
    }

    private String strategyPage(int bcId) {
        JsonObject g = game(bcId);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(str(g, "bcName"))
                .append("</title></head><body><h2>").append(str(g, "bcName")).append(" 攻略</h2>");
        g.getAsJsonArray("strategies").forEach(s -> html.append("<h3>").append(str(s.getAsJsonObject(), "title"))
                .append("</h3><p>").append(str(s.getAsJsonObject(), "text")).append("</p>"));
        return html.append("</body></html>").toString();
    }

    // ------------------------------------------------------------------ modules

    private JsonObject module(int type) {
        if (!seed.getAsJsonObject("modules").has(String.valueOf(type))) {
            throw new Fail(FAIL, "模块不存在");
        }
        return seed.getAsJsonObject("modules").getAsJsonObject(String.valueOf(type));
    }

    private JsonObject subModule(int id) {
        for (Map.Entry<String, JsonElement> m : seed.getAsJsonObject("modules").entrySet()) {
            if (m.getValue().getAsJsonObject().has("subModules")) {
                for (JsonElement s : m.getValue().getAsJsonObject().getAsJsonArray("subModules")) {
                    if (s.getAsJsonObject().get("id").getAsInt() == id) {
                        return s.getAsJsonObject();
                    }
                }
            }
        }
        throw new Fail(FAIL, "模块不存在");
    }

    private List<JsonObject> moduleGames(JsonObject module) {
        List<JsonObject> out = new ArrayList<>();
        if (module.has("games")) {
            module.getAsJsonArray("games").forEach(id -> out.add(games.get(id.getAsInt())));
        }
        return out;
    }

    /** GameModuleEntity: the module's games are paged, or its sub-modules when it has no games. */
    private Object moduleEntity(int type, JsonObject module, JsonObject b, User me) {
        List<JsonObject> gameList = moduleGames(module);
        List<JsonElement> subs = module.has("subModules") ? list(module.getAsJsonArray("subModules")) : List.of();
        boolean pageGames = !gameList.isEmpty();
        List<Object> subList = new ArrayList<>();
        for (JsonElement s : pageGames ? subs : page(subs, b)) {
            subList.add(moduleDetail(s.getAsJsonObject(), items(moduleGames(s.getAsJsonObject()), me), null));
        }
        return obj("gameType", type, "total", pageGames ? gameList.size() : subs.size(),
                "gameModuleVO", moduleDetail(module, items(pageGames ? page(gameList, b) : gameList, me), subList));
    }

    private Map<String, Object> moduleDetail(JsonObject module, List<Object> gameList, List<Object> subModuleList) {
        return obj("moduleName", str(module, "moduleName"), "moduleIntroduction", str(module, "moduleIntroduction"),
                "moduleInfoPicture", url("/img/module-" + (module.has("id") ? module.get("id").getAsString() : str(module, "moduleName").hashCode()) + ".png"),
                "gameList", gameList, "subModuleList", subModuleList);
    }

    private List<Object> hrefs(String key) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("moduleHrefPicture", url("/img/" + key + "-" + m.get("moduleHrefId") + ".png"));
            m.addProperty("htmlUrl", url(str(m, "htmlUrl")));
            out.add(m);
        }
        return out;
    }

    // ------------------------------------------------------------------ per user

    /** type 1 reserves, 4 cancels; at most DAILY_RESERVES made a day; open servers can be neither. */
    private void reserve(User me, int serverId, int type) {
        GameServer s = servers.stream().filter(x -> x.id == serverId).findFirst().orElseThrow(() -> new Fail(FAIL, "区服不存在"));
        if (type == 1) {
            if (s.opened()) {
                throw new Fail(OPENED_NO_RESERVE, "该区服已开服，无需预约");
            }
            if (me.reserves.values().stream().filter(t -> t.toLocalDate().equals(LocalDate.now(clock))).count() >= DAILY_RESERVES) {
                throw new Fail(RESERVE_LIMIT, "每日最多预约" + DAILY_RESERVES + "个区服");
            }
            me.reserves.putIfAbsent(serverId, LocalDateTime.now(clock));
        } else {
            if (s.opened()) {
                throw new Fail(OPENED_NO_CANCEL, "该区服已开服，无法取消预约");
            }
            if (me.reserves.remove(serverId) == null) {
                throw new Fail(FAIL, "尚未预约该区服");
            }
        }
    }

    /** type 2 play, 3 view; type 1 (subscribeGameServer) reserves its gameServerId. */
    private Object operation(User me, JsonObject b) {
        int bcId = num(b, "bcId"), type = num(b, "type");
        if (type == 1) {
            reserve(me, num(b, "gameServerId"), 1);
            return null;
        }
        game(bcId);
        if (type == 2) {
            me.plays.remove(bcId);
            me.plays.put(bcId, LocalDateTime.now(clock));
        } else if (type == 3) {
            views.merge(bcId, 1, Integer::sum);
        } else {
            throw new Fail(FAIL, "未知操作类型");
        }
        return null;
    }

    /** type 1 reservations, 2 played games, 3 collections; newest first. */
    private Object operations(User me, int type, JsonObject b) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (type == 1) {
            me.reserves.keySet().forEach(id -> servers.stream().filter(s -> s.id == id).forEach(s -> out.add(0, serverRow(s, me))));
        } else if (type == 2) {
            me.plays.forEach((id, time) -> {
                Map<String, Object> m = item(games.get(id), me);
                m.put("playGameServerTime", time.format(STAMP));
                out.add(0, m);
            });
        } else {
            me.collections.forEach(id -> out.add(0, item(games.get(id), me)));
        }
        return page(out, b);
    }

    private Object oemServers(int bcId, String time, String sign) {
        if (sign == null || !sign.equalsIgnoreCase(md5(bcId + time))) {
            throw new Fail(FAIL, "签名错误");
        }
        List<Object> open = new ArrayList<>();
        servers.stream().filter(s -> s.bcId == bcId && s.opened()).forEach(s -> open.add(0, obj(
                "gameServerId", s.id, "gameServerName", s.name, "gameServerTime", s.open.format(FULL))));
        return obj("oemUrl", str(game(bcId), "oemUrl"), "gameServerList", open);
    }

    // ------------------------------------------------------------------ versions

    private JsonObject version(String versionNum) {
        for (JsonElement v : seed.getAsJsonArray("versions")) {
            if (str(v.getAsJsonObject(), "versionNum").equals(versionNum)) {
                return v.getAsJsonObject();
            }
        }
        return null;
    }

    /** updateType 0 none, 1 optional, 2 forced (when any version newer than appVersion is forced). */
    private Object versionSearch(String appVersion) {
        JsonObject newest = null;
        boolean force = false;
        for (JsonElement e : seed.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (compareVersions(str(v, "versionNum"), appVersion) > 0) {
                force |= v.get("force").getAsInt() == 1;
                if (newest == null || compareVersions(str(v, "versionNum"), str(newest, "versionNum")) > 0) {
                    newest = v;
                }
            }
        }
        if (newest == null) {
            return obj("updateType", 0, "versionNum", appVersion);
        }
        return obj("updateType", force ? 2 : 1, "versionNum", str(newest, "versionNum"),
                "versionDesc", str(newest, "versionDesc"), "versionUrl", url("/download/" + str(newest, "versionNum") + ".apk"));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------ helpers

    /** A plain tile in a colour taken from the name (no fonts needed). */
    private byte[] image(String name) throws IOException {
        boolean wide = name.startsWith("banners") || name.startsWith("shot");
        BufferedImage img = new BufferedImage(wide ? 640 : 160, wide ? 320 : 160, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.WHITE);
        g.fillRect(img.getWidth() / 4, img.getHeight() / 4, img.getWidth() / 2, img.getHeight() / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private String url(String path) {
        return path == null ? null : host + path;
    }

    private String text(JsonObject b) {
        String detail = str(b, "detail");
        if (detail == null || detail.trim().isEmpty()) {
            throw new Fail(FAIL, "内容不能为空");
        }
        return detail;
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private String randomPassword() {
        String letters = "abcdefghjkmnpqrstuvwxyz", digits = "23456789";
        StringBuilder p = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            String from = i % 2 == 0 ? letters : digits;
            p.append(from.charAt(random.nextInt(from.length())));
        }
        return p.toString();
    }

    static boolean isMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static boolean digitAndLetter(String s) {
        return s.chars().anyMatch(Character::isDigit) && s.chars().anyMatch(Character::isLetter);
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> List<T> page(List<T> all, JsonObject b) {
        int size = b.has("pageSize") ? num(b, "pageSize") : 20;
        int from = Math.min(all.size(), num(b, "pageIndex") * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static List<JsonElement> list(Iterable<JsonElement> array) {
        List<JsonElement> out = new ArrayList<>();
        array.forEach(out::add);
        return out;
    }

    static List<Integer> ints(Iterable<JsonElement> array) {
        List<Integer> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsInt()));
        return out;
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
