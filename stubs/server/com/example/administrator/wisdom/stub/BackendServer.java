// Stand-in for the app's backend (the 睿养相随 API server at https://app.sleepaid.example:8082/), which can't be had.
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
 * query string and the form body (URL-decoded UTF-8), for GET and POST. HTTP 200 with JSON (503 while down).
 * The state's layout and codes: see the data file and its _comment.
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

    private static HttpServer server;
    private static String base;
    /** While a test sets it, every call fails with HTTP 503, as when the network is down; start() clears it. */
    public static volatile boolean down;
    private static JsonObject state = new JsonObject();

    static {
        // login and accounts
        ROUTES.put("denglu", BackendServer::denglu);
        ROUTES.put("zhuce", BackendServer::zhuce);
        ROUTES.put("yanzhenm", p -> freePhone(p.get("account"), "该手机号已注册"));
        ROUTES.put("yanzhenmas", p -> userByAccount(p.get("account")) != null
                ? status("1", "验证码已发送，请注意查收") : status("0", "该手机号未注册"));
        ROUTES.put("zhongzhis", BackendServer::zhongzhis);
        ROUTES.put("wancheng", BackendServer::wancheng);
        ROUTES.put("geren", p -> freePhone(p.get("account"), "该手机号已被使用"));
        ROUTES.put("gerened", BackendServer::gerened);
        ROUTES.put("xiugai", BackendServer::xiugai);
        // relatives
        ROUTES.put("qinqing", BackendServer::qinqing);
        ROUTES.put("liebiao", BackendServer::liebiao);
        ROUTES.put("delter", BackendServer::delter);
        ROUTES.put("beizhu", BackendServer::beizhu);
        ROUTES.put("qinyou", BackendServer::qinyou);
        // warnings
        ROUTES.put("yjx", p -> user(p.get("user_id")) == null ? status("0", "用户不存在") : status("1", "获取成功"));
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
        ROUTES.put("getVersion", p -> state.getAsJsonObject("version").deepCopy());
        ROUTES.put("getSleepAidFilelist", BackendServer::getSleepAidFilelist);
    }

    private BackendServer() {
    }

    // ---------------------------------------------------------------- lifecycle

    /** Starts the server on the first call (this class loader), (re)loads the state from dataFile, returns the base URL. */
    public static synchronized String start(String dataFile) {
        JsonObject loaded = load(dataFile);
        down = false;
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
        if (down) {
            ex.sendResponseHeaders(503, -1);
            ex.close();
            return;
        }
        JsonElement answer;
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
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
        return position.isEmpty() ? "0" : position;
    }

    private static JsonObject device(String uid, String eid) {
        return first("devices", d -> str(d, "user_id").equals(uid) && str(d, "eid").equals(eid));
    }

    private static List<JsonObject> sides(JsonObject device) {
        List<JsonObject> out = new ArrayList<>();
        if (device != null) {
            for (JsonElement e : device.getAsJsonArray("sides")) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject side(JsonObject device, String position) {
        for (JsonObject o : sides(device)) if (str(o, "position").equals(pos(position))) return o;
        return null;
    }

    /** A report record of user, eid, position (and day when given). */
    private static List<JsonObject> records(String key, String uid, String eid, String position, String day) {
        return find(key, r -> str(r, "user_id").equals(uid) && str(r, "eid").equals(eid)
                && str(r, "position").equals(pos(position)) && (day == null || str(r, "day").equals(day)));
    }

    private static JsonObject record(String key, String uid, String eid, String position, String day) {
        List<JsonObject> l = records(key, uid, eid, position, day);
        return l.isEmpty() ? null : l.get(0);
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

    private static JsonArray warnList(List<JsonObject> ws) {
        JsonArray a = new JsonArray();
        for (JsonObject w : ws) a.add(obj("title", str(w, "title"), "describe", str(w, "describe")));
        return a;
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

    /** yanzhenm, geren: an SMS code may go to a phone number no account uses yet. */
    private static JsonElement freePhone(String account, String taken) {
        return account.trim().isEmpty() ? status("0", "请输入手机号")
                : userByAccount(account) != null ? status("0", taken) : status("1", "验证码已发送，请注意查收");
    }

    private static JsonElement denglu(Map<String, String> p) {
        if (p.get("account").trim().isEmpty()) return status("0", "请输入账号");
        JsonObject u = userByAccount(p.get("account"));
        if (u == null) return status("0", "该账号未注册");
        if (!str(u, "password").equals(p.get("password"))) return status("0", "账号或密码错误");
        JsonObject r = status("1", "登录成功");
        r.addProperty("user_id", str(u, "user_id"));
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
        JsonObject u = userByAccount(p.get("account"));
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
        JsonArray rows = new JsonArray();
        for (JsonObject r : find("relations", r -> str(r, "user_id").equals(uid))) {
            JsonObject other = user(str(r, "ur_id"));
            if (other != null) rows.add(obj("name", str(r, "rname"), "acount", str(other, "account"), "ur_id", str(r, "ur_id")));
        }
        JsonObject res = status("1", rows.size() == 0 ? "暂无授权账号" : "获取成功");
        res.add("data", rows);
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
            for (JsonObject d : find("devices", d -> str(d, "user_id").equals(str(o, "user_id")))) {
                for (JsonObject s : sides(d)) eqp.add(obj("eid", num(d, "eid"), "position", str(s, "position")));
            }
            String remark = str(r, "remark");
            data.add(obj("acount", str(o, "account"), "relation", remark.isEmpty() ? str(o, "name") : remark,
                    "r_id", str(o, "user_id"), "icon", str(o, "icon"), "eqp_list", eqp));
        }
        JsonObject res = status("1", data.size() == 0 ? "暂无亲友授权" : "获取成功");
        res.add("data", data);
        return res;
    }

    // ---------------------------------------------------------------- warnings

    /** Paged history of one warning type (page 0, 1, …; 10 a page), newest first. */
    private static JsonElement lsyj(Map<String, String> p) {
        String uid = p.get("user_id");
        if (user(uid) == null) return status("0", "用户不存在");
        List<JsonObject> ws = warnings(uid, w -> str(w, "type").equals(p.get("type")));
        int from = Math.min(ws.size(), parseInt(p.get("page"), 0) * 10);
        JsonArray data = new JsonArray();
        for (JsonObject w : ws.subList(from, Math.min(ws.size(), from + 10))) {
            data.add(obj("time", str(w, "time"), "title", str(w, "title"), "value", str(w, "value")));
        }
        JsonObject res = status("1", "获取成功");
        res.add("data", data);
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
        JsonObject self = obj("icon", str(u, "icon"), "name", str(u, "name"), "phone", str(u, "account"),
                "warn_list", warnList(warnings(uid, BackendServer::unread)));
        JsonArray relatives = new JsonArray();
        for (JsonObject r : grantedTo(uid)) {
            JsonObject o = user(str(r, "user_id"));
            relatives.add(obj("user_id", str(o, "user_id"), "name", str(o, "name"), "phone", str(o, "account")));
        }
        return code(200, "获取成功", obj("self", self, "relatives", relatives));
    }

    private static JsonElement warmhistory(Map<String, String> p) {
        String uid = p.get("user_id");
        if (user(uid) == null) return code(404, "用户不存在", null);
        return code(200, "获取成功", obj("warn_list", warnList(warnings(uid, w -> true))));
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
            if (d == null) continue;
            JsonArray list = new JsonArray();
            for (JsonObject s : sides(d)) {
                JsonObject v = s.getAsJsonObject(part).deepCopy();
                v.addProperty("position", str(s, "position"));
                list.add(v);
            }
            data.add(kind[1], obj(part, kind[1].equals("bed") ? list : list.get(0)));
        }
        return code(200, "获取成功", data);
    }

    private static JsonElement setSwitchFlag(Map<String, String> p) {
        String uid = p.get("user_id"), flag = p.get("switch_flag");
        if (user(uid) == null) return code(404, "用户不存在", null);
        JsonObject d = device(uid, p.get("eid"));
        if (d == null) return code(404, "设备未绑定", null);
        for (JsonObject s : sides(d)) s.getAsJsonObject("health_data").addProperty("switch_flag", flag);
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
        JsonObject d = user(uid) == null ? null : device(uid, p.get("eid"));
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
        res.addProperty("time", LocalDate.now().format(DAY));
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
        res.addProperty("time", p.get("time"));
        return res;
    }

    /** A relative's (or one's own) day: live device state + that day's record + that day's warnings. */
    private static JsonElement qinyoujiankangribao(Map<String, String> p) {
        JsonObject u = user(p.get("user_id"));
        if (u == null) return status("0", "用户不存在");
        String uid = str(u, "user_id"), eid = p.get("eid"), day = p.get("day");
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
        res.addProperty("bed", day.equals(LocalDate.now().format(DAY)) ? str(real, "inbed") : "2");
        for (String k : new String[]{"heart", "breath", "move"}) res.addProperty(k, str(rec, k));
        List<JsonObject> ws = warnings(uid, w -> str(w, "time").startsWith(day) && str(w, "eid").equals(eid));
        String[][] types = {{"typeH", "1"}, {"typeB", "6"}, {"typeT", "4"}};
        for (String[] t : types) {
            res.addProperty(t[0], ws.stream().anyMatch(w -> str(w, "type").equals(t[1])) ? "no" : "yes");
        }
        if (!ws.isEmpty()) {
            JsonArray details = new JsonArray();
            for (JsonObject w : ws) {
                String time = str(w, "time");
                details.add(obj("type", TYPE_NAMES[num(w, "type")], "name", str(w, "title"),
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
        String uid = p.get("user_id");
        List<JsonObject> recs = records("days", uid, p.get("eid"), p.get("position"), null);
        if (user(uid) == null || recs.isEmpty()) return status("0", "暂无睡眠数据");
        recs.sort(Comparator.comparing((JsonObject r) -> str(r, "day")).reversed());
        JsonObject r = recs.get(0);
        JsonObject res = status("1", "获取成功");
        res.addProperty("grade", str(r, "grade"));
        res.addProperty("type", str(r, "state"));
        res.addProperty("spin", str(r, "in"));
        res.addProperty("get", str(r, "getup"));
        res.addProperty("sleeptime", hm(asleep(r)));
        res.addProperty("level", String.valueOf(r.getAsJsonArray("levels").size()));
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
        for (JsonElement e : rec.getAsJsonArray("levels")) {
            JsonObject l = e.getAsJsonObject();
            int len = Math.floorMod(clock(str(l, "end")) - clock(str(l, "start")), 24 * 60);
            levelTotal += len;
            levelList.add(obj("start", str(l, "start"), "end", str(l, "end"), "value", len + "分钟"));
        }
        d.addProperty("level", String.valueOf(levelList.size()));
        d.addProperty("levelHour", String.valueOf(levelTotal / 60));
        d.addProperty("levelMin", String.valueOf(levelTotal % 60));
        d.addProperty("levelTimeType", levelTotal <= 20 ? "正常" : "偏长");
        d.add("levelList", levelList);
        String[] rates = {"Quick", "Slow", "Normal"};
        for (String vital : new String[]{"heart", "breath"}) {
            JsonArray stat = rec.getAsJsonArray(vital + "Stat");
            for (int i = 0; i < rates.length; i++) d.addProperty(vital + rates[i], stat.get(i).getAsString());
        }
        return obj("status", "1", "message", "获取成功", "data", d);
    }

    /** The weekly sleep report, computed from the day records of the last 7 days (and the 7 before, for comparison). */
    private static JsonElement shuimianWeek(Map<String, String> p) {
        String uid = p.get("user_id"), eid = p.get("eid"), position = p.get("position");
        if (user(uid) == null) return status("0", "用户不存在");
        LocalDate end = LocalDate.now(), start = end.minusDays(6);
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
            getupTime.add(obj("value", r == null ? 0 : parseInt(twoDigits(str(r, "getup"), 0), 0), "xAxe", x));
            spinTime.add(obj("value", r == null ? 0 : parseInt(twoDigits(str(r, "spin"), 0), 0), "xAxe", x));
            dreamLenth.add(obj("value", r == null ? 0 : Math.round(asleep(r) / 60f), "xAxe", x));
        }
        JsonObject res = status("1", "获取成功");
        res.addProperty("time", start.format(YMD_DOT) + "-" + end.format(YMD_DOT));
        res.addProperty("weekAver", hm(avg(thisWeek, BackendServer::asleep)));
        res.addProperty("weekGradeAver", String.valueOf(avg(thisWeek, r -> num(r, "grade"))));
        res.addProperty("weekInBed", hm(avg(thisWeek, r -> asleep(r) + num(r, "sober"))));
        res.addProperty("conTL", hm(avg(thisWeek, r -> clock(str(r, "in")) - clock(str(r, "spin")))));
        res.addProperty("conInTL", String.valueOf(avg(thisWeek, r -> r.getAsJsonArray("levels").size())));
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

    /** Chart points {value, xAxe}: the i-th of n values is labelled with the day (n - 1 - i) * stepDays before today. */
    private static JsonArray points(JsonArray values, int stepDays) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < values.size(); i++) {
            String x = LocalDate.now().minusDays((long) (values.size() - 1 - i) * stepDays).format(MD);
            out.add(obj("value", values.get(i).getAsNumber(), "xAxe", x));
        }
        return out;
    }

    /** hcon/bcon: 7 [state2, state3] pairs, the last for today, become {p11: day label, p12, p13, …, p73}. */
    private static JsonObject dayMarks(JsonArray pairs, String prefix) {
        JsonObject o = new JsonObject();
        for (int d = 1; d <= 7; d++) {
            JsonArray pair = pairs.get(d - 1).getAsJsonArray();
            o.addProperty(prefix + d + "1", LocalDate.now().minusDays(7 - d).format(MD));
            o.addProperty(prefix + d + "2", pair.get(0).getAsString());
            o.addProperty(prefix + d + "3", pair.get(1).getAsString());
        }
        return o;
    }

    private static JsonElement jiankangweek(Map<String, String> p) {
        JsonObject rec = user(p.get("user_id")) == null ? null : record("weeks", p.get("user_id"), p.get("eid"), p.get("position"), null);
        if (rec == null) return status("0", "暂无本周健康报告");
        JsonObject d = new JsonObject();
        d.addProperty("time", LocalDate.now().minusDays(6).format(YMD_DOT) + "-" + LocalDate.now().format(YMD_DOT));
        d.add("content", rec.get("content"));
        for (String k : new String[]{"healthList", "risk", "breathCon", "lbreathCon"}) d.add(k, points(rec.getAsJsonArray(k), 1));
        d.add("hcon", dayMarks(rec.getAsJsonArray("hcon"), "h"));
        d.add("bcon", dayMarks(rec.getAsJsonArray("bcon"), "b"));
        return obj("status", "1", "message", "获取成功", "data", d);
    }

    /** Monthly report: one point a week. */
    private static JsonElement jiankangmonth(Map<String, String> p) {
        JsonObject rec = user(p.get("user_id")) == null ? null : record("months", p.get("user_id"), p.get("eid"), p.get("position"), null);
        if (rec == null) return status("0", "暂无本月健康报告");
        JsonObject d = new JsonObject();
        for (String k : new String[]{"monthList", "risk", "norH", "offH", "norB", "offB", "norA", "offA"}) {
            d.add(k, points(rec.getAsJsonArray(k), 7));
        }
        return obj("status", "1", "message", "获取成功", "data", d);
    }

    // ---------------------------------------------------------------- misc

    /** Bare JSON array of the media items of a category. */
    private static JsonElement getSleepAidFilelist(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject m : find("media", m -> str(m, "category").equals(p.get("category")))) out.add(m.deepCopy());
        return out;
    }
}
