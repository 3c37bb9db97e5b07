// Stand-in for the app's backend (the 睿养相随 API server at http://app.sleepaid.example:8082/), which can't be had.
// A small HTTP server (com.sun.net.httpserver + Gson) on 127.0.0.1 and an ephemeral port. Its state lives in memory,
// loaded from a JSON data file (stubs/server/data.json); every answer is looked up or computed from that state and
// the request, and write calls change the state. SMS codes can't be verified (the JPush SMS stand-in sends nothing),
// so any non-empty `captcha` is accepted.
package com.example.administrator.wisdom.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backend stand-in. Paths are "/" + the name the app uses (e.g. /zhuce, /mainNormalMsg); parameters come from the
 * query string and the form body (URL-decoded UTF-8), for GET and POST. Always HTTP 200 with JSON.
 *
 * <p>State layout (see data.json): {@code version}, {@code users[] {user_id, account, password, name, icon}},
 * {@code relations[] {user_id = who grants, ur_id = who may see, rname = granter's remark for ur_id, remark = ur_id's
 * remark for the granter}}, {@code devices[] {user_id, eid, number, mode, sides[] {position, real_data, health_data}}},
 * report records {@code days[]} (user_id, eid, position, day), {@code weeks[]}, {@code months[]} (user_id, eid,
 * position), {@code ills[]} (ill), {@code warnings[] {id, user_id, eid, type, title, describe, value, time, read}},
 * {@code media_categories[]}, {@code media[]}. Day and time values "today", "today-N" (optionally followed by " HH:mm")
 * are resolved to real dates when the file is loaded. Warning type codes (warnings' type, lsyj type): 1 血压, 2 心率,
 * 3 睡眠, 4 心血管, 5 心理, 6 呼吸. Illness codes (xiangqingcha ill): 1 血压, 2 呼吸, 3 心血管, 4 心率, 5 心理, 6 睡眠.
 */
public final class BackendServer {

    interface Handler {
        JsonElement handle(Map<String, String> p);
    }

    private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    private static final Object LOCK = new Object();
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM-dd");
    private static final DateTimeFormatter YMD_DOT = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    private static final Pattern RELATIVE_DAY = Pattern.compile("^today(?:-(\\d+))?(.*)$");
    private static final String[] TYPE_NAMES = {"", "血压", "心率", "睡眠", "心血管", "心理", "呼吸"};
    private static final int PAGE_SIZE = 10;

    private static HttpServer server;
    private static String base;
    private static JsonObject state = new JsonObject();

    static {
        // login and accounts
        ROUTES.put("denglu", BackendServer::denglu);
        ROUTES.put("zhuce", BackendServer::zhuce);
        ROUTES.put("yanzhenm", p -> p.get("account").trim().isEmpty() ? status("0", "请输入手机号")
                : userByAccount(p.get("account")) != null ? status("0", "该手机号已注册") : status("1", "验证码已发送，请注意查收"));
        ROUTES.put("yanzhenmas", p -> userByAccount(p.get("account")) != null
                ? status("1", "验证码已发送，请注意查收") : status("0", "该手机号未注册"));
        ROUTES.put("zhongzhis", BackendServer::zhongzhis);
        ROUTES.put("wancheng", BackendServer::wancheng);
        ROUTES.put("geren", p -> p.get("account").trim().isEmpty() ? status("0", "请输入手机号")
                : userByAccount(p.get("account")) != null ? status("0", "该手机号已被使用") : status("1", "验证码已发送，请注意查收"));
        ROUTES.put("gerened", BackendServer::gerened);
        ROUTES.put("xiugai", BackendServer::xiugai);
        // relatives
        ROUTES.put("qinqing", BackendServer::qinqing);
        ROUTES.put("liebiao", BackendServer::liebiao);
        ROUTES.put("delter", BackendServer::delter);
        ROUTES.put("beizhu", BackendServer::beizhu);
        ROUTES.put("qinyou", BackendServer::qinyou);
        // warnings
        ROUTES.put("yjx", BackendServer::yjx);
        ROUTES.put("lsyj", BackendServer::lsyj);
        ROUTES.put("getHealthGrade", BackendServer::getHealthGrade);
        ROUTES.put("homeyujing", BackendServer::homeyujing);
        ROUTES.put("warmhistory", BackendServer::warmhistory);
        // home page, devices
        ROUTES.put("mainNormalMsg", p -> mainMsg(p, "health_data"));
        ROUTES.put("mainRealMsg", p -> mainMsg(p, "real_data"));
        ROUTES.put("setSwitchFlag", BackendServer::setSwitchFlag);
        ROUTES.put("myEqp", BackendServer::myEqp);
        // reports
        ROUTES.put("ribao", BackendServer::ribao);
        ROUTES.put("xiangqingcha", BackendServer::xiangqingcha);
        ROUTES.put("qinyoujiankangribao", BackendServer::qinyoujiankangribao);
        ROUTES.put("shuimianribao", BackendServer::shuimianribao);
        ROUTES.put("shuimianDay", BackendServer::shuimianDay);
        ROUTES.put("shuimianWeek", BackendServer::shuimianWeek);
        ROUTES.put("jiankangweek", BackendServer::jiankangweek);
        ROUTES.put("jiankangmonth", BackendServer::jiankangmonth);
        // misc
        ROUTES.put("getVersion", BackendServer::getVersion);
        ROUTES.put("getSleepAidFilelist", BackendServer::getSleepAidFilelist);
    }

    private BackendServer() {
    }

    // ---------------------------------------------------------------- lifecycle

    /** Starts the server on the first call (this class loader), (re)loads the state from dataFile, returns the base URL. */
    public static synchronized String start(String dataFile) {
        JsonObject loaded = load(dataFile);
        synchronized (LOCK) {
            state = loaded;
        }
        if (server == null) {
            // create and start from a daemon thread, so the dispatcher thread is a daemon and a test JVM can exit
            Thread starter = new Thread(() -> {
                try {
                    HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                    s.createContext("/", BackendServer::serve);
                    s.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "backend-stand-in");
                        t.setDaemon(true);
                        return t;
                    }));
                    s.start();
                    server = s;
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (server == null) {
                throw new IllegalStateException("backend stand-in could not start");
            }
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        System.setProperty("wisdom.api", base);
        return base;
    }

    /** The live in-memory state. */
    public static JsonObject state() {
        return state;
    }

    public static void main(String[] args) throws InterruptedException {
        String url = start(args.length > 0 ? args[0] : "stubs/server/data.json");
        System.out.println("Backend stand-in listening on " + url);
        new CountDownLatch(1).await();
    }

    private static JsonObject load(String dataFile) {
        Path path = Paths.get(dataFile);
        try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
            resolveDays(o);
            return o;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read backend data file " + path.toAbsolutePath(), e);
        }
    }

    /** Rewrites "day"/"time" values "today", "today-N" (+ suffix) into real dates, so sample data stays current. */
    private static void resolveDays(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) resolveDays(x);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if ((en.getKey().equals("day") || en.getKey().equals("time")) && v.isJsonPrimitive()) {
                    Matcher m = RELATIVE_DAY.matcher(v.getAsString());
                    if (m.matches()) {
                        int back = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
                        en.setValue(new JsonPrimitive(LocalDate.now().minusDays(back).format(DAY) + m.group(2)));
                    }
                } else {
                    resolveDays(v);
                }
            }
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        JsonElement answer;
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> en : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    if (en.getValue().isJsonPrimitive()) p.put(en.getKey(), en.getValue().getAsString());
                }
            } else {
                parseForm(body, p);
            }
            String name = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Handler h = ROUTES.get(name);
            synchronized (LOCK) {
                answer = h != null ? h.handle(new Params(p))
                        : obj("status", "0", "code", 404, "msg", "未知接口: " + name, "message", "未知接口: " + name);
            }
        } catch (RuntimeException e) {
            answer = obj("status", "0", "code", 500, "msg", "服务器异常: " + e, "message", "服务器异常: " + e);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Request parameters: an absent one reads as "". */
    private static final class Params extends HashMap<String, String> {
        private static final long serialVersionUID = 1L;

        Params(Map<String, String> m) {
            super(m);
        }

        @Override
        public String get(Object key) {
            String v = super.get(key);
            return v == null ? "" : v;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], toJson(kv[i + 1]));
        return o;
    }

    private static JsonElement toJson(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    private static JsonObject status(String status, String message) {
        return obj("status", status, "message", message);
    }

    private static JsonObject code(int code, String msg, JsonElement data) {
        JsonObject o = obj("code", code, "msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key) {
        try {
            return (int) Math.round(Double.parseDouble(str(o, key)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static JsonArray arr(String key) {
        if (!state.has(key) || !state.get(key).isJsonArray()) state.add(key, new JsonArray());
        return state.getAsJsonArray(key);
    }

    private static List<JsonObject> find(String key, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(key)) {
            if (e.isJsonObject() && test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject first(String key, Predicate<JsonObject> test) {
        List<JsonObject> l = find(key, test);
        return l.isEmpty() ? null : l.get(0);
    }

    private static JsonObject user(String id) {
        return id.isEmpty() ? null : first("users", u -> str(u, "user_id").equals(id));
    }

    private static JsonObject userByAccount(String account) {
        String a = account == null ? "" : account.trim();
        return a.isEmpty() ? null : first("users", u -> str(u, "account").equals(a));
    }

    private static String pos(String position) {
        return position == null || position.isEmpty() ? "0" : position;
    }

    private static JsonObject device(String uid, String eid) {
        return first("devices", d -> str(d, "user_id").equals(uid) && str(d, "eid").equals(eid));
    }

    private static List<JsonObject> sides(JsonObject device) {
        List<JsonObject> out = new ArrayList<>();
        if (device != null && device.has("sides")) {
            for (JsonElement e : device.getAsJsonArray("sides")) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The side at position (a one-sided device answers for any position). */
    private static JsonObject side(JsonObject device, String position) {
        List<JsonObject> s = sides(device);
        if (s.size() == 1) return s.get(0);
        for (JsonObject o : s) if (pos(str(o, "position")).equals(pos(position))) return o;
        return null;
    }

    /** A report record of user, eid, position (and day when given). */
    private static List<JsonObject> records(String key, String uid, String eid, String position, String day) {
        return find(key, r -> str(r, "user_id").equals(uid) && str(r, "eid").equals(eid)
                && pos(str(r, "position")).equals(pos(position)) && (day == null || str(r, "day").equals(day)));
    }

    private static JsonObject record(String key, String uid, String eid, String position, String day) {
        List<JsonObject> l = records(key, uid, eid, position, day);
        return l.isEmpty() ? null : l.get(0);
    }

    /** One page (10 items) of the list when `page` (0, 1, …) is given, else the whole list. */
    private static JsonArray page(List<JsonObject> items, String page) {
        JsonArray out = new JsonArray();
        int n = parseInt(page, -1);
        int from = n < 0 ? 0 : n * PAGE_SIZE, to = n < 0 ? items.size() : Math.min(items.size(), from + PAGE_SIZE);
        for (int i = from; i < to; i++) out.add(items.get(i));
        return out;
    }

    /** Relations in which someone granted uid access: the relatives whose data uid may see. */
    private static List<JsonObject> grantedTo(String uid) {
        return find("relations", r -> str(r, "ur_id").equals(uid) && user(str(r, "user_id")) != null);
    }

    private static List<JsonObject> warnings(String uid, Predicate<JsonObject> test) {
        List<JsonObject> l = find("warnings", w -> str(w, "user_id").equals(uid) && test.test(w));
        l.sort(Comparator.comparing((JsonObject w) -> str(w, "time")).reversed());
        return l;
    }

    private static boolean unread(JsonObject w) {
        return !str(w, "read").equals("1");
    }

    private static String typeName(JsonObject w) {
        int t = num(w, "type");
        return t > 0 && t < TYPE_NAMES.length ? TYPE_NAMES[t] : "";
    }

    private static JsonObject warnItem(JsonObject w) {
        return obj("id", str(w, "id"), "title", str(w, "title"), "describe", str(w, "describe"), "value", str(w, "value"),
                "time", str(w, "time"), "type", str(w, "type"), "type_name", typeName(w),
                "eid", str(w, "eid"), "read", unread(w) ? "0" : "1");
    }

    private static JsonArray warnList(List<JsonObject> ws) {
        JsonArray a = new JsonArray();
        for (JsonObject w : ws) a.add(warnItem(w));
        return a;
    }

    private static LocalDate today() {
        return LocalDate.now();
    }

    private static String hm(int minutes) {
        return minutes < 60 ? minutes + "分钟" : String.format(Locale.ROOT, "%d小时%02d分钟", minutes / 60, minutes % 60);
    }

    /** "HH:mm" → minutes after noon of the evening before (so 23:10 < 01:20). */
    private static int clock(String hhmm) {
        String[] a = hhmm.split(":");
        if (a.length < 2) return 0;
        int m = parseInt(a[0], 0) * 60 + parseInt(a[1], 0);
        return m < 12 * 60 ? m + 12 * 60 : m - 12 * 60;
    }

    private static String twoDigits(String hhmm, int part) {
        String[] a = hhmm.split(":");
        return a.length > part ? a[part] : "--";
    }

    // ---------------------------------------------------------------- accounts

    private static JsonElement denglu(Map<String, String> p) {
        if (p.get("account").trim().isEmpty()) return status("0", "请输入账号");
        JsonObject u = userByAccount(p.get("account"));
        if (u == null) return status("0", "该账号未注册");
        if (!str(u, "password").equals(p.get("password"))) return status("0", "账号或密码错误");
        JsonObject r = status("1", "登录成功");
        r.addProperty("user_id", str(u, "user_id"));
        r.addProperty("note", "");
        return r;
    }

    private static JsonElement zhuce(Map<String, String> p) {
        String account = p.get("account").trim();
        if (account.isEmpty() && !p.get("user_id").isEmpty()) { // EquipmentActivity: set the password of user_id
            JsonObject u = user(p.get("user_id"));
            if (u == null) return status("0", "用户不存在");
            if (p.get("password").isEmpty()) return status("0", "请输入密码");
            u.addProperty("password", p.get("password"));
            return status("1", "密码设置成功");
        }
        if (account.isEmpty()) return status("0", "请输入手机号");
        if (userByAccount(account) != null) return status("2", "该手机号已注册");
        if (p.get("captcha").trim().isEmpty()) return status("3", "请输入验证码");
        if (p.get("password").isEmpty()) return status("4", "请输入密码");
        int max = 0;
        for (JsonObject u : find("users", u -> true)) max = Math.max(max, parseInt(str(u, "user_id"), 0));
        String id = String.valueOf(max + 1);
        arr("users").add(obj("user_id", id, "account", account, "password", p.get("password"),
                "name", "用户" + account.substring(Math.max(0, account.length() - 4)), "icon", ""));
        JsonObject r = status("1", "注册成功");
        r.addProperty("user_id", id);
        return r;
    }

    private static JsonElement zhongzhis(Map<String, String> p) {
        JsonObject u = userByAccount(p.get("account"));
        if (u == null) return status("0", "该手机号未注册");
        if (p.get("captcha").trim().isEmpty()) return status("0", "请输入验证码");
        if (p.get("password").isEmpty()) return status("0", "请输入新密码");
        u.addProperty("password", p.get("password"));
        return status("1", "密码重置成功");
    }

    private static JsonElement wancheng(Map<String, String> p) {
        JsonObject u = p.get("account").isEmpty() ? user(p.get("user_id")) : userByAccount(p.get("account"));
        if (u == null) return status("0", "该账号不存在");
        if (p.get("password").isEmpty()) return status("0", "请输入新密码");
        u.addProperty("password", p.get("password"));
        return status("1", "密码修改成功，请重新登录");
    }

    private static JsonElement gerened(Map<String, String> p) {
        JsonObject u = user(p.get("user_id"));
        String account = p.get("account").trim();
        if (u == null) return status("0", "用户不存在");
        if (account.isEmpty()) return status("0", "请输入新手机号");
        if (p.get("captcha").trim().isEmpty()) return status("0", "请输入验证码");
        JsonObject other = userByAccount(account);
        if (other != null && other != u) return status("0", "该手机号已被使用");
        u.addProperty("account", account);
        return status("1", "手机号修改成功");
    }

    private static JsonElement xiugai(Map<String, String> p) {
        JsonObject u = user(p.get("user_id"));
        if (u == null) return status("0", "用户不存在");
        String name = p.get("name").trim();
        if (name.isEmpty()) return status("0", "昵称不能为空");
        u.addProperty("name", name);
        return status("1", "修改成功");
    }

    // ---------------------------------------------------------------- relatives

    private static JsonElement qinqing(Map<String, String> p) {
        JsonObject u = user(p.get("user_id"));
        if (u == null) return status("0", "用户不存在");
        String phone = p.get("phone").trim(), rname = p.get("rname").trim();
        if (phone.isEmpty()) return status("0", "请输入手机号");
        if (rname.length() > 10) return status("0", "备注不能超过10个字");
        JsonObject other = userByAccount(phone);
        if (other == null) return status("2", "该手机号未注册");
        String uid = str(u, "user_id"), oid = str(other, "user_id");
        if (uid.equals(oid)) return status("3", "不能授权给自己");
        if (first("relations", r -> str(r, "user_id").equals(uid) && str(r, "ur_id").equals(oid)) != null) {
            return status("4", "已授权该账号");
        }
        arr("relations").add(obj("user_id", uid, "ur_id", oid, "rname", rname.isEmpty() ? str(other, "name") : rname, "remark", ""));
        return status("1", "授权成功");
    }

    private static JsonElement liebiao(Map<String, String> p) {
        String uid = p.get("user_id");
        if (user(uid) == null) return status("0", "用户不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : find("relations", r -> str(r, "user_id").equals(uid))) {
            JsonObject other = user(str(r, "ur_id"));
            if (other != null) rows.add(obj("name", str(r, "rname"), "acount", str(other, "account"), "ur_id", str(r, "ur_id")));
        }
        JsonObject res = status("1", rows.isEmpty() ? "暂无授权账号" : "获取成功");
        res.add("data", page(rows, p.get("page")));
        return res;
    }

    private static JsonElement delter(Map<String, String> p) {
        String uid = p.get("user_id"), oid = p.get("ur_id");
        JsonObject r = first("relations", x -> str(x, "user_id").equals(uid) && str(x, "ur_id").equals(oid));
        if (r == null) return status("0", "该授权不存在");
        arr("relations").remove(r);
        return status("1", "删除成功");
    }

    /** Remark for a relative: renames uid's grant to r_id (liebiao name) and/or uid's view of r_id's grant (qinyou relation). */
    private static JsonElement beizhu(Map<String, String> p) {
        String uid = p.get("user_id"), rid = p.get("r_id"), rname = p.get("rname").trim();
        if (rname.isEmpty()) return status("0", "请输入备注名");
        if (rname.length() > 10) return status("0", "备注不能超过10个字");
        boolean done = false;
        for (JsonObject r : find("relations", x -> str(x, "user_id").equals(uid) && str(x, "ur_id").equals(rid))) {
            r.addProperty("rname", rname);
            done = true;
        }
        for (JsonObject r : find("relations", x -> str(x, "user_id").equals(rid) && str(x, "ur_id").equals(uid))) {
            r.addProperty("remark", rname);
            done = true;
        }
        return done ? status("1", "备注修改成功") : status("0", "该亲友不存在");
    }

    private static JsonElement qinyou(Map<String, String> p) {
        String uid = p.get("user_id");
        if (user(uid) == null) return status("0", "用户不存在");
        JsonArray data = new JsonArray();
        for (JsonObject r : grantedTo(uid)) {
            JsonObject o = user(str(r, "user_id"));
            JsonArray eqp = new JsonArray();
            String grade = "";
            for (JsonObject d : find("devices", d -> str(d, "user_id").equals(str(o, "user_id")))) {
                for (JsonObject s : sides(d)) {
                    eqp.add(obj("eid", num(d, "eid"), "position", pos(str(s, "position"))));
                    if (grade.isEmpty()) grade = str(s.getAsJsonObject("health_data"), "sleep_index");
                }
            }
            String remark = str(r, "remark");
            data.add(obj("acount", str(o, "account"), "relation", remark.isEmpty() ? str(o, "name") : remark,
                    "name", str(o, "name"), "r_id", str(o, "user_id"), "icon", str(o, "icon"), "grade", grade, "eqp_list", eqp));
        }
        JsonObject res = status("1", data.size() == 0 ? "暂无亲友授权" : "获取成功");
        res.add("data", data);
        return res;
    }

    // ---------------------------------------------------------------- warnings

    private static JsonElement yjx(Map<String, String> p) {
        JsonObject u = user(p.get("user_id"));
        if (u == null) return status("0", "用户不存在");
        List<JsonObject> people = new ArrayList<>();
        people.add(u);
        for (JsonObject r : grantedTo(str(u, "user_id"))) people.add(user(str(r, "user_id")));
        JsonArray data = new JsonArray();
        String eid = p.get("eid");
        for (JsonObject o : people) {
            JsonArray ill = new JsonArray();
            List<JsonObject> ws = warnings(str(o, "user_id"), w -> eid.isEmpty() || str(w, "eid").equals(eid));
            for (JsonObject w : ws) ill.add(obj("time", str(w, "time"), "title", str(w, "title"), "value", str(w, "value")));
            data.add(obj("name", str(o, "name"), "id", str(o, "user_id"), "phone", str(o, "account"), "icon", str(o, "icon"),
                    "rank", String.valueOf(ws.size()), "ill", ill));
        }
        JsonObject res = status("1", "获取成功");
        res.add("data", data);
        return res;
    }

    /** Paged history of one warning type (page 0, 1, …; 10 a page), newest first. */
    private static JsonElement lsyj(Map<String, String> p) {
        String uid = p.get("user_id"), type = p.get("type");
        if (user(uid) == null) return status("0", "用户不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : warnings(uid, w -> type.isEmpty() || str(w, "type").equals(type))) {
            rows.add(obj("time", str(w, "time"), "title", str(w, "title"), "value", str(w, "value")));
        }
        JsonObject res = status("1", "获取成功");
        res.add("data", page(rows, p.get("page").isEmpty() ? "0" : p.get("page")));
        return res;
    }

    private static JsonElement getHealthGrade(Map<String, String> p) {
        String uid = p.get("user_id");
        if (user(uid) == null) return status("0", "用户不存在");
        JsonObject res = status("1", "获取成功");
        res.addProperty("wnum", String.valueOf(warnings(uid, BackendServer::unread).size()));
        return res;
    }

    private static JsonElement homeyujing(Map<String, String> p) {
        JsonObject u = user(p.get("user_id"));
        if (u == null) return code(404, "用户不存在", null);
        String uid = str(u, "user_id");
        List<JsonObject> mine = warnings(uid, BackendServer::unread);
        JsonObject self = obj("user_id", uid, "icon", str(u, "icon"), "name", str(u, "name"), "phone", str(u, "account"),
                "warn_num", String.valueOf(mine.size()), "warn_list", warnList(mine));
        JsonArray relatives = new JsonArray();
        for (JsonObject r : grantedTo(uid)) {
            JsonObject o = user(str(r, "user_id"));
            List<JsonObject> theirs = warnings(str(o, "user_id"), BackendServer::unread);
            String remark = str(r, "remark");
            relatives.add(obj("user_id", str(o, "user_id"), "name", str(o, "name"), "relation", remark.isEmpty() ? str(o, "name") : remark,
                    "phone", str(o, "account"), "icon", str(o, "icon"), "warn_num", String.valueOf(theirs.size()), "warn_list", warnList(theirs)));
        }
        return code(200, "获取成功", obj("self", self, "relatives", relatives));
    }

    private static JsonElement warmhistory(Map<String, String> p) {
        String uid = p.get("user_id");
        if (user(uid) == null) return code(404, "用户不存在", null);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject w : warnings(uid, w -> true)) items.add(warnItem(w));
        return code(200, "获取成功", obj("warn_list", page(items, p.get("page"))));
    }

    // ---------------------------------------------------------------- home page and devices

    private static final String[][] KINDS = {{"1", "monitor"}, {"3", "pillow"}, {"2", "bed"}};

    /** mainNormalMsg (part = health_data) and mainRealMsg (part = real_data): one entry per bound device. */
    private static JsonElement mainMsg(Map<String, String> p, String part) {
        JsonObject u = user(p.get("user_id"));
        if (u == null) return code(404, "用户不存在", null);
        JsonObject data = new JsonObject();
        if (part.equals("health_data")) {
            data.addProperty("icon", str(u, "icon"));
            data.addProperty("name", str(u, "name"));
        }
        for (String[] kind : KINDS) {
            JsonObject d = device(str(u, "user_id"), kind[0]);
            if (d == null || sides(d).isEmpty()) continue;
            JsonObject entry = obj("eqp_number", str(d, "number"));
            if (kind[1].equals("bed")) {
                JsonArray list = new JsonArray();
                for (JsonObject s : sides(d)) {
                    JsonObject v = s.has(part) ? s.getAsJsonObject(part).deepCopy() : new JsonObject();
                    v.addProperty("position", str(s, "position"));
                    list.add(v);
                }
                entry.add(part, list);
            } else {
                JsonObject s = sides(d).get(0);
                entry.add(part, s.has(part) ? s.getAsJsonObject(part).deepCopy() : new JsonObject());
            }
            data.add(kind[1], entry);
        }
        return code(200, "获取成功", data);
    }

    private static JsonElement setSwitchFlag(Map<String, String> p) {
        String uid = p.get("user_id"), flag = p.get("switch_flag");
        if (user(uid) == null) return code(404, "用户不存在", null);
        JsonObject d = device(uid, p.get("eid"));
        if (d == null) return code(404, "设备未绑定", null);
        if (!flag.equals("0") && !flag.equals("1")) return code(400, "参数错误", null);
        for (JsonObject s : sides(d)) {
            if (!s.has("health_data")) s.add("health_data", new JsonObject());
            s.getAsJsonObject("health_data").addProperty("switch_flag", flag);
        }
        return code(200, flag.equals("1") ? "监测已开启" : "监测已关闭", null);
    }

    private static JsonElement myEqp(Map<String, String> p) {
        String uid = p.get("user_id");
        if (user(uid) == null) return code(404, "用户不存在", null);
        JsonArray data = new JsonArray();
        for (JsonObject d : find("devices", d -> str(d, "user_id").equals(uid))) {
            data.add(obj("eid", num(d, "eid"), "mode", num(d, "mode"), "number", str(d, "number")));
        }
        return code(200, data.size() == 0 ? "暂无设备" : "获取成功", data);
    }

    // ---------------------------------------------------------------- reports

    /** "健康"/"风险"/"未知"/other word → detail-page health code "1"/"0"/"2"/"1". */
    private static String healthCode(String word) {
        return word.equals("风险") ? "0" : word.equals("未知") || word.isEmpty() ? "2" : "1";
    }

    private static JsonElement ribao(Map<String, String> p) {
        String uid = p.get("user_id");
        JsonObject d = user(uid) == null ? null : device(uid, p.get("eid").isEmpty() ? "1" : p.get("eid"));
        JsonObject s = side(d, p.get("position"));
        if (s == null) return status("0", "设备未绑定");
        JsonObject h = s.getAsJsonObject("health_data"), real = s.getAsJsonObject("real_data");
        JsonObject res = status("1", "获取成功");
        res.addProperty("typeH", healthCode(str(h, "bloodpress_state")));
        res.addProperty("typeB", healthCode(str(h, "breath_state")));
        res.addProperty("typeT", healthCode(str(h, "cvd_state")));
        res.addProperty("typeP", healthCode(str(h, "mind_state")));
        res.addProperty("typeK", healthCode(str(h, "sleep_state")));
        res.addProperty("breath", str(real, "breath"));
        res.addProperty("time", today().format(DAY));
        return res;
    }

    /** Detail page of an illness: the stored text of `ill`, judged by `risk` (0 风险, 1 健康, 2 未知), at `time`. */
    private static JsonElement xiangqingcha(Map<String, String> p) {
        JsonObject ill = first("ills", i -> str(i, "ill").equals(p.get("ill")));
        if (ill == null) return status("0", "暂无该项检测详情");
        String health = p.get("risk").matches("[012]") ? p.get("risk") : "2";
        JsonObject res = status("1", str(ill.getAsJsonObject("results"), health));
        for (String k : new String[]{"title", "illtitle", "illmessage", "pathogeny", "classify", "clinic", "suggest", "offer"}) {
            res.addProperty(k, str(ill, k));
        }
        res.addProperty("health", health);
        res.addProperty("time", p.get("time").isEmpty() ? today().format(DAY) : p.get("time"));
        if (!p.get("breath").isEmpty()) res.addProperty("breath", p.get("breath"));
        return res;
    }

    /** A relative's (or one's own) day: live device state + that day's record + that day's warnings. */
    private static JsonElement qinyoujiankangribao(Map<String, String> p) {
        JsonObject u = user(p.get("user_id"));
        if (u == null) return status("0", "用户不存在");
        String uid = str(u, "user_id"), eid = p.get("eid"), day = p.get("day").isEmpty() ? today().format(DAY) : p.get("day");
        JsonObject res = status("1", "获取成功");
        res.addProperty("name", str(u, "name"));
        res.addProperty("icon", str(u, "icon"));
        JsonObject s = side(device(uid, eid), p.get("position"));
        if (s == null) {
            res.addProperty("onLine", "暂未绑定");
            for (String k : new String[]{"heart", "breath", "move"}) res.addProperty(k, "--");
            res.addProperty("bed", "2");
            for (String k : new String[]{"typeH", "typeB", "typeT"}) res.addProperty(k, "un");
            return res;
        }
        JsonObject rec = record("days", uid, eid, p.get("position"), day);
        if (rec == null) return status("0", day + " 暂无健康数据");
        JsonObject real = s.getAsJsonObject("real_data");
        res.addProperty("onLine", str(real, "online").equals("1") ? "设备在线" : "设备离线");
        res.addProperty("bed", day.equals(today().format(DAY)) ? str(real, "inbed") : "2");
        for (String k : new String[]{"heart", "breath", "move"}) res.addProperty(k, str(rec, k));
        List<JsonObject> ws = warnings(uid, w -> str(w, "time").startsWith(day) && (!w.has("eid") || str(w, "eid").equals(eid)));
        String[][] types = {{"typeH", "1"}, {"typeB", "6"}, {"typeT", "4"}};
        for (String[] t : types) {
            res.addProperty(t[0], ws.stream().anyMatch(w -> str(w, "type").equals(t[1])) ? "no" : "yes");
        }
        if (!ws.isEmpty()) {
            JsonArray details = new JsonArray();
            for (JsonObject w : ws) {
                String time = str(w, "time");
                details.add(obj("type", typeName(w), "name", str(w, "title"),
                        "time", time.length() > 11 ? time.substring(11) : time, "result", str(w, "value")));
            }
            res.add("details", details);
        }
        return res;
    }

    private static int asleep(JsonObject rec) {
        return num(rec, "deep") + num(rec, "light") + num(rec, "dream");
    }

    private static JsonElement shuimianribao(Map<String, String> p) {
        String uid = p.get("user_id"), eid = p.get("eid").isEmpty() ? "1" : p.get("eid");
        List<JsonObject> recs = records("days", uid, eid, p.get("position"), null);
        if (user(uid) == null || recs.isEmpty()) return status("0", "暂无睡眠数据");
        recs.sort(Comparator.comparing((JsonObject r) -> str(r, "day")).reversed());
        JsonObject r = recs.get(0);
        JsonObject res = status("1", "获取成功");
        res.addProperty("grade", str(r, "grade"));
        res.addProperty("type", str(r, "state"));
        res.addProperty("spin", str(r, "in"));
        res.addProperty("get", str(r, "getup"));
        res.addProperty("sleeptime", hm(asleep(r)));
        res.addProperty("level", String.valueOf(r.has("levels") ? r.getAsJsonArray("levels").size() : 0));
        res.addProperty("day", str(r, "day"));
        return res;
    }

    /** The daily sleep report, computed from a day record's raw values (clock times, minutes, counts). */
    private static JsonElement shuimianDay(Map<String, String> p) {
        JsonObject rec = user(p.get("user_id")) == null ? null
                : record("days", p.get("user_id"), p.get("eid"), p.get("position"), p.get("day"));
        if (rec == null) return obj("status", "2", "message", "该日暂无睡眠数据", "data", new JsonObject());
        int deep = num(rec, "deep"), light = num(rec, "light"), dream = num(rec, "dream"), sober = num(rec, "sober");
        double total = Math.max(1, deep + light + dream + sober);
        String spin = str(rec, "spin"), in = str(rec, "in"), getup = str(rec, "getup");
        JsonObject d = new JsonObject();
        String[][] parts = {{"sober", "soberTypr"}, {"deep", "deepType"}, {"light", "lightType"}, {"dream", "dreamType"}};
        for (String[] part : parts) {
            int m = num(rec, part[0]);
            d.addProperty(part[0] + "Time", hm(m));
            d.addProperty(part[1], String.format(Locale.ROOT, "%.1f", m * 100 / total));
            d.addProperty(part[0] + "Hour", String.valueOf(m / 60));
            d.addProperty(part[0] + "Min", String.valueOf(m % 60));
        }
        d.addProperty("spinHour", twoDigits(spin, 0));
        d.addProperty("spinMin", twoDigits(spin, 1));
        d.addProperty("inHour", twoDigits(in, 0));
        d.addProperty("inMin", twoDigits(in, 1));
        d.addProperty("getupHour", twoDigits(getup, 0));
        d.addProperty("getupMin", twoDigits(getup, 1));
        int spinC = clock(spin), getupC = clock(getup);
        d.addProperty("spinType", spinC < clock("21:00") ? "偏早" : spinC > clock("23:00") ? "偏晚" : "正常");
        d.addProperty("getupType", getupC < clock("05:30") ? "偏早" : getupC > clock("07:30") ? "偏晚" : "正常");
        d.addProperty("inTypr", clock(in) - spinC <= 30 ? "正常" : "偏长");
        d.addProperty("deepTypes", deep * 100 / total >= 20 ? "正常" : "偏少");
        d.addProperty("lightTypes", light * 100 / total <= 55 ? "正常" : "偏多");
        double dreamPct = dream * 100 / total;
        d.addProperty("dreamTypes", dreamPct < 15 ? "偏少" : dreamPct > 30 ? "偏多" : "正常");
        d.addProperty("soberTypes", sober <= 40 ? "正常" : "偏多");
        d.addProperty("dreamCount", str(rec, "dreamCount"));
        d.addProperty("dreamCountType", num(rec, "dreamCount") <= 5 ? "正常" : "偏多");
        d.addProperty("move", str(rec, "move"));
        d.addProperty("moveType", num(rec, "move") <= 40 ? "正常" : "偏多");
        JsonArray levelList = new JsonArray();
        int levelTotal = 0;
        if (rec.has("levels")) {
            for (JsonElement e : rec.getAsJsonArray("levels")) {
                JsonObject l = e.getAsJsonObject();
                int len = Math.floorMod(clock(str(l, "end")) - clock(str(l, "start")), 24 * 60);
                levelTotal += len;
                levelList.add(obj("start", str(l, "start"), "end", str(l, "end"), "value", len + "分钟"));
            }
        }
        d.addProperty("level", String.valueOf(levelList.size()));
        d.addProperty("levelHour", String.valueOf(levelTotal / 60));
        d.addProperty("levelMin", String.valueOf(levelTotal % 60));
        d.addProperty("levelTimeType", levelTotal <= 20 ? "正常" : "偏长");
        d.add("levelList", levelList);
        String[] rates = {"Quick", "Slow", "Normal"};
        for (String vital : new String[]{"heart", "breath"}) {
            JsonArray stat = rec.has(vital + "Stat") ? rec.getAsJsonArray(vital + "Stat") : new JsonArray();
            for (int i = 0; i < rates.length; i++) d.addProperty(vital + rates[i], i < stat.size() ? stat.get(i).getAsString() : "0");
        }
        d.addProperty("grade", str(rec, "grade"));
        d.addProperty("state", str(rec, "state"));
        return obj("status", "1", "message", "获取成功", "data", d);
    }

    /** The weekly sleep report, computed from the day records of the last 7 days (and the 7 before, for comparison). */
    private static JsonElement shuimianWeek(Map<String, String> p) {
        String uid = p.get("user_id"), eid = p.get("eid"), position = p.get("position");
        if (user(uid) == null) return status("0", "用户不存在");
        LocalDate end = today(), start = end.minusDays(6);
        JsonArray dreamValue = new JsonArray(), getupTime = new JsonArray(), spinTime = new JsonArray(), dreamLenth = new JsonArray();
        List<JsonObject> thisWeek = new ArrayList<>(), lastWeek = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            JsonObject r = record("days", uid, eid, position, end.minusDays(i).format(DAY));
            if (r != null) (i < 7 ? thisWeek : lastWeek).add(r);
        }
        if (thisWeek.isEmpty()) return status("0", "本周暂无睡眠数据");
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            JsonObject r = record("days", uid, eid, position, d.format(DAY));
            String x = d.format(MD);
            dreamValue.add(obj("value", r == null ? 0 : num(r, "grade"), "xAxe", x));
            getupTime.add(obj("value", r == null ? 0 : parseInt(twoDigits(str(r, "getup"), 0), 0), "xAxe", x, "yAxe", r == null ? "" : str(r, "getup")));
            spinTime.add(obj("value", r == null ? 0 : parseInt(twoDigits(str(r, "spin"), 0), 0), "xAxe", x, "yAxe", r == null ? "" : str(r, "spin")));
            dreamLenth.add(obj("value", r == null ? 0 : Math.round(asleep(r) / 60f), "xAxe", x));
        }
        JsonObject res = status("1", "获取成功");
        res.addProperty("time", start.format(YMD_DOT) + "-" + end.format(YMD_DOT));
        res.addProperty("weekAver", hm(avg(thisWeek, BackendServer::asleep)));
        res.addProperty("weekGradeAver", String.valueOf(avg(thisWeek, r -> num(r, "grade"))));
        res.addProperty("weekInBed", hm(avg(thisWeek, r -> asleep(r) + num(r, "sober"))));
        res.addProperty("conTL", hm(avg(thisWeek, r -> clock(str(r, "in")) - clock(str(r, "spin")))));
        res.addProperty("conInTL", String.valueOf(avg(thisWeek, r -> r.has("levels") ? r.getAsJsonArray("levels").size() : 0)));
        res.addProperty("tWeekIn", avgClock(thisWeek, "in"));
        res.addProperty("lWeekIn", avgClock(lastWeek, "in"));
        res.addProperty("tInBed", avgClock(thisWeek, "spin"));
        res.addProperty("lInBed", avgClock(lastWeek, "spin"));
        res.add("dreamValue", dreamValue);
        res.add("getupTime", getupTime);
        res.add("spinTime", spinTime);
        res.add("dreamLenth", dreamLenth);
        return res;
    }

    private static int avg(List<JsonObject> recs, java.util.function.ToIntFunction<JsonObject> f) {
        return recs.isEmpty() ? 0 : (int) Math.round(recs.stream().mapToInt(f).average().orElse(0));
    }

    private static String avgClock(List<JsonObject> recs, String key) {
        if (recs.isEmpty()) return "--";
        int m = (avg(recs, r -> clock(str(r, key))) + 12 * 60) % (24 * 60);
        return String.format(Locale.ROOT, "%02d:%02d", m / 60, m % 60);
    }

    /** Chart points: numbers become {value, xAxe} with the labels given; objects pass through. */
    private static JsonArray points(JsonElement src, List<String> labels, boolean withAxis) {
        JsonArray out = new JsonArray();
        if (src == null || !src.isJsonArray()) return out;
        JsonArray a = src.getAsJsonArray();
        for (int i = 0; i < a.size(); i++) {
            JsonElement e = a.get(i);
            if (e.isJsonObject()) {
                out.add(e);
            } else {
                JsonObject o = obj("value", e.getAsNumber());
                if (withAxis) o.addProperty("xAxe", i < labels.size() ? labels.get(i) : String.valueOf(i + 1));
                out.add(o);
            }
        }
        return out;
    }

    /** Labels for n points ending today: days for up to 7 points in a week, else weeks. */
    private static List<String> labels(int n, int stepDays) {
        List<String> l = new ArrayList<>();
        for (int i = n - 1; i >= 0; i--) l.add(today().minusDays((long) i * stepDays).format(MD));
        return l;
    }

    /** hcon/bcon: an array of 7 [state2, state3] pairs becomes {p11: day label, p12, p13, …, p73}; an object passes. */
    private static JsonElement dayMarks(JsonElement src, String prefix, List<String> days) {
        if (src == null || src.isJsonObject()) return src;
        JsonObject o = new JsonObject();
        JsonArray a = src.getAsJsonArray();
        for (int d = 1; d <= 7; d++) {
            JsonArray pair = d <= a.size() ? a.get(d - 1).getAsJsonArray() : new JsonArray();
            o.addProperty(prefix + d + "1", days.get(d - 1));
            o.addProperty(prefix + d + "2", pair.size() > 0 ? pair.get(0).getAsString() : "1");
            o.addProperty(prefix + d + "3", pair.size() > 1 ? pair.get(1).getAsString() : "1");
        }
        return o;
    }

    private static JsonElement jiankangweek(Map<String, String> p) {
        JsonObject rec = user(p.get("user_id")) == null ? null : record("weeks", p.get("user_id"), p.get("eid"), p.get("position"), null);
        if (rec == null) return status("0", "暂无本周健康报告");
        List<String> days = labels(7, 1);
        JsonObject d = new JsonObject();
        d.addProperty("time", rec.has("time") ? str(rec, "time")
                : today().minusDays(6).format(YMD_DOT) + "-" + today().format(YMD_DOT));
        d.add("content", rec.has("content") ? rec.get("content") : new JsonArray());
        d.add("healthList", points(rec.get("healthList"), days, true));
        d.add("risk", points(rec.get("risk"), days, true));
        d.add("breathCon", points(rec.get("breathCon"), days, false));
        d.add("lbreathCon", points(rec.get("lbreathCon"), days, true));
        d.add("hcon", dayMarks(rec.get("hcon"), "h", days));
        d.add("bcon", dayMarks(rec.get("bcon"), "b", days));
        return obj("status", "1", "message", "获取成功", "data", d);
    }

    private static JsonElement jiankangmonth(Map<String, String> p) {
        JsonObject rec = user(p.get("user_id")) == null ? null : record("months", p.get("user_id"), p.get("eid"), p.get("position"), null);
        if (rec == null) return status("0", "暂无本月健康报告");
        JsonObject d = new JsonObject();
        for (String k : new String[]{"monthList", "risk", "norH", "offH", "norB", "offB", "norA", "offA"}) {
            if (!rec.has(k)) continue;
            int n = rec.getAsJsonArray(k).size();
            d.add(k, points(rec.get(k), labels(n, n <= 6 ? 7 : 1), true));
        }
        return obj("status", "1", "message", "获取成功", "data", d);
    }

    // ---------------------------------------------------------------- misc

    private static JsonElement getVersion(Map<String, String> p) {
        JsonObject v = state.has("version") ? state.getAsJsonObject("version").deepCopy() : new JsonObject();
        if (!v.has("status")) v.addProperty("status", v.has("version") ? "1" : "2");
        if (!v.has("version")) v.addProperty("version", "0");
        return v;
    }

    /** Bare JSON array of the media items of a category (matched by its id, name or kind). */
    private static JsonElement getSleepAidFilelist(Map<String, String> p) {
        String c = p.get("category");
        JsonObject cat = first("media_categories", x -> !c.isEmpty()
                && (str(x, "category").equals(c) || str(x, "name").equals(c) || str(x, "kind").equals(c)));
        JsonArray out = new JsonArray();
        if (cat == null) return out;
        for (JsonObject m : find("media", m -> str(m, "category").equals(str(cat, "category")))) {
            out.add(m.deepCopy());
        }
        return out;
    }
}
