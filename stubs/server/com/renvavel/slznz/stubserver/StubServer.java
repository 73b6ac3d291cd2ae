// Stand-in for the app's server: see the class comment below and README.md.
package com.renvavel.slznz.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's server (Constants.BASE_URL and JUMPURL): answers every path the app requests under
 * http://127.0.0.1:&lt;port&gt;/app from the seed stubs/server/data.json and the in-memory {@link State}.
 * Run alone: java -cp &lt;classes&gt;:&lt;fastjson jar&gt; com.renvavel.slznz.stubserver.StubServer [port]
 */
public class StubServer {

    private static final boolean LOG = Boolean.getBoolean("stubserver.log");

    public final State state = new State();
    /** Method and address of every request, in arrival order, for tests to read. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Tests only: while set, every answer waits until it counts down. */
    public volatile CountDownLatch hold;
    private final JSONObject seed;
    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;

    public StubServer(int port) {
        this.requestedPort = port;
        this.seed = JSON.parseObject(readSeed(), Feature.OrderedField);
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            state.addUser(u.getString("phone"), u.getString("password"), u.getString("name"), u.getString("icon"), u.getString("id"));
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println(s.baseUrl());
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(ex, 500, "application/json; charset=utf-8", "{\"status\":false}".getBytes("UTF-8"));
                } finally {
                    ex.close();
                }
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/app";
    }

    public String jumpUrl() {
        return "http://127.0.0.1:" + port() + "/jump.txt";
    }

    private static String readSeed() {
        try {
            InputStream in = StubServer.class.getResourceAsStream("/data.json");
            byte[] bytes;
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
                bytes = out.toByteArray();
            } else {
                bytes = Files.readAllBytes(new File("stubs/server/data.json").toPath());
            }
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("seed data.json not found", e);
        }
    }

    // ---------------------------------------------------------------- plumbing

    private static Map<String, String> parse(String s) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private void sendJson(HttpExchange ex, int code, Object o) throws IOException {
        String text = JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).replace("{BASE}", baseUrl());
        send(ex, code, "application/json; charset=utf-8", text.getBytes("UTF-8"));
    }

    private void sendText(HttpExchange ex, String type, String text) throws IOException {
        send(ex, 200, type + "; charset=utf-8", text.replace("{BASE}", baseUrl()).getBytes("UTF-8"));
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static String s(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    private static int i(Map<String, String> p, String k, int def) {
        try {
            return Integer.parseInt(s(p, k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private List<JSONObject> list(String key) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (Object o : seed.getJSONArray(key)) {
            l.add((JSONObject) o);
        }
        return l;
    }

    private JSONObject find(String key, String idKey, String id) {
        for (JSONObject o : list(key)) {
            if (id.equals(o.getString(idKey))) {
                return o;
            }
        }
        return null;
    }

    /** Items whose field matches the value; an empty value does not filter. */
    private List<JSONObject> where(List<JSONObject> in, String field, String value) {
        if (value.isEmpty()) {
            return in;
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : in) {
            if (value.equals(o.getString(field))) {
                out.add(o);
            }
        }
        return out;
    }

    private static <T> List<T> page(List<T> l, int start, int size) {
        int from = Math.max(0, Math.min(start, l.size()));
        return new ArrayList<T>(l.subList(from, Math.max(from, Math.min(l.size(), from + Math.max(0, size)))));
    }

    // ---------------------------------------------------------------- routing

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            p.putAll(parse(body.toString("UTF-8")));
        }
        CountDownLatch held = hold;
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        if (held != null) {
            try {
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (LOG) {
            System.err.println("stub-server " + ex.getRequestMethod() + " " + ex.getRequestURI());
        }
        if (path.equals("/jump.txt")) {
            sendText(ex, "text/plain", "{BASE}/web/page/jump.html");
            return;
        }
        if (!path.startsWith("/app/")) {
            sendJson(ex, 404, obj("status", false));
            return;
        }
        path = path.substring(4);
        String given = state.answers.get(path);
        if (given != null) {
            send(ex, given.isEmpty() ? 500 : 200, "application/json; charset=utf-8", given.getBytes("UTF-8"));
            return;
        }
        if (path.startsWith("/uploadFile/")) {
            file(ex, path.substring(12));
            return;
        }
        if (path.startsWith("/web/page/")) {
            page(ex, path.substring(10), p);
            return;
        }
        if (path.equals("/web/aviation/orderInfo")) {
            sendText(ex, "text/plain", orderInfo(p));
            return;
        }
        Object answer;
        synchronized (state) {
            answer = answer(path, p);
        }
        if (answer == null) {
            sendJson(ex, 404, obj("status", false));
        } else {
            sendJson(ex, 200, answer);
        }
    }

    private Object answer(String path, Map<String, String> p) {
        String userId = s(p, "userId");
        if (path.equals("/web/index/indexList")) {
            return obj("status", true, "data", obj("adList", seed.get("adList"), "adListgg", seed.get("adListgg")));
        } else if (path.equals("/web/course/all")) {
            return obj("status", true, "data", seed.get("grades"));
        } else if (path.equals("/IAUtil/tORf")) {
            return obj("status", true, "msg", seed.getBooleanValue("filter"));
        } else if (path.equals("/web/userInfo/qqGroup")) {
            return obj("status", true, "qq", seed.getString("qq"));
        } else if (path.equals("/web/index/adList")) {
            return obj("status", true, "data", where(list("ads"), "adCode", s(p, "adCode")));
        } else if (path.equals("/api/commodity/sysArea")) {
            return obj("status", true, "data", seed.get("provinces"));
        } else if (path.equals("/api/commodity/commoditylist")) {
            List<JSONObject> l = where(list("commodities"), "commodityType", s(p, "commodityType"));
            l = where(where(where(l, "courseId", s(p, "courseId")), "area", s(p, "area")), "xsfwlx", s(p, "xsfwlx"));
            JSONArray out = new JSONArray();
            for (JSONObject c : l) {
                out.add(commodity(c, userId));
            }
            return obj("status", true, "data", out);
        } else if (path.equals("/api/commodity/commodityId")) {
            JSONObject c = find("commodities", "commodityId", s(p, "commodityId"));
            return c == null ? obj("status", false, "message", "商品不存在") : obj("status", true, "data", commodity(c, userId));
        } else if (path.equals("/api/commodity/playList")) {
            JSONObject groups = seed.getJSONObject("playGroups");
            List<JSONObject> plays = where(list("plays"), "courseId", s(p, "courseId"));
            return obj("status", true, "data", obj(
                    "playmrList", obj("name", groups.getString("mr"), "list", where(plays, "kind", "mr")),
                    "playjrList", obj("name", groups.getString("jr"), "list", where(plays, "kind", "jr"))));
        } else if (path.equals("/api/resource/categorylist")) {
            List<JSONObject> l = where(list("liveClasses"), "parentId", s(p, "parentId"));
            JSONArray out = new JSONArray();
            for (JSONObject c : where(l, "courseId", s(p, "courseId"))) {
                out.add(obj("id", c.getString("id"), "name", c.getString("name"), "resourceList", resources(c.getString("id"))));
            }
            return obj("status", true, "data", out);
        } else if (path.equals("/api/resource/categoryId")) {
            List<JSONObject> res = resources(s(p, "categoryId"));
            return obj("status", true, "count", res.size(), "data", page(res, i(p, "start", 0), i(p, "pageSize", 10)));
        } else if (path.equals("/api/resource/resource")) {
            JSONObject cate = find("categories", "id", s(p, "targetId"));
            boolean free = cate != null && cate.getDoubleValue("price") == 0;
            return obj("status", true, "msg", free || state.hasPaid(userId, s(p, "targetId")));
        } else if (path.equals("/api/resource/userOrderList")) {
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (int k = state.orders.size() - 1; k >= 0; k--) {
                State.Order o = state.orders.get(k);
                if (o.userId.equals(userId) && (s(p, "targetId").isEmpty() || o.targetId.equals(s(p, "targetId")))) {
                    l.add(obj("id", o.id, "targetName", o.targetName, "status", o.status, "payType", o.payType, "price", o.price));
                }
            }
            return obj("status", true, "count", l.size(), "data", page(l, i(p, "start", 0), i(p, "pageSize", 10)));
        } else if (path.equals("/web/aviation/pumpkinPay")) {
            int need = (int) Math.ceil(Double.parseDouble(s(p, "pumpkinCount").isEmpty() ? "0" : s(p, "pumpkinCount")));
            if (state.balance(userId) < need) {
                return obj("status", false, "message", "南瓜币余额不足");
            }
            state.pumpkins.put(userId, state.balance(userId) - need);
            state.addOrder(userId, s(p, "courseId"), targetName(s(p, "courseId"), ""), String.valueOf(need / 10.0), "南瓜币", 1);
            return obj("status", true, "message", "购买成功");
        } else if (path.equals("/web/pay/getWXOrder")) {
            String id = s(p, "publicationId"), fee = s(p, "totalFee");
            State.Order o = state.addOrder(userId, id, targetName(id, s(p, "body")), fee.isEmpty() ? price(id) : fee, "微信", 2);
            // Fixed appid, partnerid, sign and package values are answered here, and the order's
            // own trade number serves as the prepay id. No WeChat Pay order is created, so this
            // order stays unpaid (status 2) unless test code changes it. WeChat Pay's app payment
            // needs a prepay id and signature issued by WeChat.
            return obj("status", true, "data", obj("appid", "stub-appid", "partnerid", "stub-partner", "prepayid", o.outTradeNo,
                    "package", "Sign=WXPay", "noncestr", o.id, "timestamp", String.valueOf(o.time / 1000), "sign", "stub"));
        } else if (path.equals("/web/userInfo/courseInformation")) {
            JSONArray all = new JSONArray();
            for (JSONObject n : list("news")) {
                all.add(obj("id", n.getString("id"), "title", n.getString("title"), "createDate", n.getString("createDate"),
                        "icon", n.getString("icon"), "url", "{BASE}/web/page/news.html?id=" + n.getString("id")));
            }
            int size = i(p, "pageSize", 10);
            List<Object> content = page(all, (Math.max(1, i(p, "pageNB", 1)) - 1) * size, size);
            return obj("status", true, "count", all.size(), "data", obj("content", content, "totalElements", all.size()));
        } else if (path.startsWith("/web/userInfo/")) {
            return user(path.substring(14), p);
        } else if (path.startsWith("/web/mtcloud/")) {
            return live(path.substring(13), p);
        } else if (path.startsWith("/web/question/") || path.startsWith("/web/index/")) {
            return practice(path, p);
        } else if (path.equals("/web/res/selectResByCateId")) {
            return obj("status", true, "data", resources(s(p, "cateId")));
        }
        return null;
    }

    private Object user(String op, Map<String, String> p) {
        String userId = s(p, "userId");
        State.User u = state.users.get(userId);
        if (op.equals("Login")) {
            State.User byPhone = state.userByPhone(s(p, "phone"));
            if (byPhone == null) {
                return obj("status", false, "message", "用户不存在");
            }
            if (!byPhone.password.equals(s(p, "password"))) {
                return obj("status", false, "message", "密码错误");
            }
            return obj("status", true, "message", "登录成功", "data", userData(byPhone));
        } else if (op.equals("hasUser")) {
            return obj("status", true, "hasUser", state.userByPhone(s(p, "phone")) != null);
        } else if (op.equals("addUser")) {
            if (state.userByPhone(s(p, "phone")) != null) {
                return obj("status", false, "message", "该手机号已注册");
            }
            String phone = s(p, "phone");
            State.User added = state.addUser(phone, s(p, "password"), "用户" + phone.substring(Math.max(0, phone.length() - 4)), "{BASE}/uploadFile/icon/default.png", null);
            return obj("status", true, "message", "注册成功", "data", userData(added));
        } else if (op.equals("forgetPWD")) {
            State.User byPhone = state.userByPhone(s(p, "phone"));
            if (byPhone == null) {
                return obj("status", false, "message", "用户不存在");
            }
            byPhone.password = s(p, "password");
            return obj("status", true, "message", "修改成功");
        } else if (op.equals("playRes")) {
            Integer n = state.playNums.get(s(p, "resId"));
            state.playNums.put(s(p, "resId"), n == null ? 1 : n + 1);
            return obj("status", true, "playNum", state.playNums.get(s(p, "resId")));
        } else if (u == null) {
            return obj("status", false, "message", "用户不存在");
        } else if (op.equals("centerIndex")) {
            int joined = 0;
            for (JSONObject l : list("lives")) {
                joined += state.joined(userId, l.getString("course_id")) ? 1 : 0;
            }
            return obj("status", true, "data", obj("name", u.name, "phone", u.phone, "icon", u.icon, "memberLong", memberLong(userId),
                    "studyTime", "0", "liveCount", String.valueOf(joined), "queNum", String.valueOf(state.set(state.collections, userId).size()),
                    "videoTime", "0", "pumpkinCount", String.valueOf(state.balance(userId)), "longDay", state.set(state.signs, userId).size()));
        } else if (op.equals("getUserSign")) {
            return obj("status", true, "data", new ArrayList<String>(state.set(state.signs, userId)));
        } else if (op.equals("userTodaySign")) {
            if (!state.set(state.signs, userId).add(s(p, "date"))) {
                return obj("status", false, "message", "今日已签到");
            }
            return obj("status", true, "message", "签到成功");
        }
        return null;
    }

    private Object live(String op, Map<String, String> p) {
        String userId = s(p, "userId");
        JSONObject course = find("lives", "course_id", s(p, "courseId"));
        if (op.equals("courseList")) {
            JSONArray all = new JSONArray();
            for (JSONObject l : list("lives")) {
                all.add(liveBean(l));
            }
            int size = i(p, "pageSize", 10);
            return obj("mtstatus", true, "count", all.size(),
                    "json", page(all, (Math.max(1, i(p, "pageNum", 1)) - 1) * size, size));
        } else if (op.equals("hasBuyLv")) {
            JSONArray out = new JSONArray();
            for (JSONObject l : list("lives")) {
                if (state.joined(userId, l.getString("course_id"))) {
                    out.add(obj("data", liveBean(l)));
                }
            }
            return obj("mtstatus", true, "json", out);
        } else if (op.equals("adFreeMTCourse")) {
            if (course == null || !"0".equals(course.getString("price"))) {
                return obj("status", false, "message", "该课程需购买");
            }
            state.set(state.enrolments, userId).add(course.getString("course_id"));
            return obj("status", true, "message", "报名成功");
        } else if (op.equals("courseAccess")) {
            if (course == null || !state.joined(userId, course.getString("course_id"))) {
                return obj("mtstatus", true, "json", obj("code", 1, "msg", "未购买该课程"));
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            state.tokens.put(token, new String[]{userId, course.getString("course_id"), s(p, "userNickName")});
            return obj("mtstatus", true, "json", obj("code", 0, "data", obj("access_token", token)));
        } else if (op.equals("roomInfo")) {
            String[] t = state.tokens.get(s(p, "access_token"));
            if (t == null) {
                return obj("status", false, "message", "无效的token");
            }
            return obj("status", true, "data", obj("course_id", t[1],
                    "course_name", find("lives", "course_id", t[1]).getString("course_name"), "nickname", t[2]));
        }
        return null;
    }

    private Object practice(String path, Map<String, String> p) {
        String userId = s(p, "userId");
        String qid = s(p, "questionId");
        if (path.equals("/web/index/smartpractice")) {
            return obj("status", true, "data", questions(where(list("questions"), "courseId", s(p, "courseId"))));
        } else if (path.equals("/web/index/pastYearsQues/list")) {
            return obj("status", true, "data", questions(where(list("questions"), "knowId", s(p, "knowId"))));
        } else if (path.equals("/web/index/pastYears/list")) {
            JSONArray out = new JSONArray();
            for (JSONObject e : list("exams")) {
                out.add(obj("id", e.getString("id"), "knowledgeCode", e.getString("knowledgeCode"), "title", e.getString("title"),
                        "totalQuestion", where(list("questions"), "knowId", e.getString("knowId")).size(),
                        "parent", obj("id", e.getString("knowId"))));
            }
            return obj("status", true, "data", out);
        } else if (path.equals("/web/index/video/cateFreeVideoList")) {
            List<JSONObject> l = where(where(topCategories(), "cateIds", s(p, "cateIds")), "courseId", s(p, "courseId"));
            JSONArray out = new JSONArray();
            for (JSONObject c : l) {
                out.add(obj("id", c.getString("id"), "name", c.getString("name"), "author", c.getString("author"),
                        "img", c.getString("img"), "price", c.getDoubleValue("price")));
            }
            return obj("status", true, "data", out);
        } else if (path.equals("/web/index/video/categoryListByParentId")) {
            return obj("status", true, "data", childCategories(s(p, "parentId")));
        } else if (path.equals("/web/index/video/categoryListById")) {
            return obj("status", true, "data", childCategories(s(p, "id")));
        } else if (path.equals("/web/question/addUserCollection")) {
            state.set(state.collections, userId).add(qid);
            return obj("status", true, "message", "收藏成功");
        } else if (path.equals("/web/question/delUserCollection")) {
            state.set(state.collections, userId).remove(qid);
            return obj("status", true, "message", "取消收藏");
        } else if (path.equals("/web/question/userHasCollectionQue")) {
            return obj("status", true, "data", state.set(state.collections, userId).contains(qid));
        } else if (path.equals("/web/question/userCollectionKnow")) {
            List<JSONObject> mine = where(collected(userId), "courseId", s(p, "courseId"));
            JSONArray out = new JSONArray();
            for (JSONObject k : list("knowledge")) {
                int n = where(mine, "parentSectionId", k.getString("id")).size();
                if (n > 0) {
                    out.add(obj("id", k.getString("id"), "title", k.getString("title"), "count", n));
                }
            }
            return obj("status", true, "data", out);
        } else if (path.equals("/web/question/collectionQuestionByUser")) {
            return obj("status", true, "data", questions(where(collected(userId), "parentSectionId", s(p, "knowledgeId"))));
        }
        return null;
    }

    // ---------------------------------------------------------------- content helpers

    private JSONObject userData(State.User u) {
        return obj("id", u.id, "phone", u.phone, "icon", u.icon, "member", memberLong(u.id) > 0 ? "1" : "0", "name", u.name);
    }

    /** End of membership (epoch ms): a year after a paid member-card order, else 0. */
    private long memberLong(String userId) {
        for (JSONObject c : where(list("commodities"), "commodityType", "001")) {
            State.Order o = state.paidOrder(userId, c.getString("commodityId"));
            if (o != null) {
                return o.time + 365L * 24 * 3600 * 1000;
            }
        }
        return 0;
    }

    private JSONObject commodity(JSONObject c, String userId) {
        JSONObject out = new JSONObject(true);
        out.putAll(c);
        out.remove("teachers");
        JSONArray teachers = new JSONArray();
        JSONArray ids = c.getJSONArray("teachers");
        if (ids != null) {
            for (Object id : ids) {
                teachers.add(seed.getJSONObject("teachers").getJSONObject((String) id));
            }
        }
        out.put("teacherList", teachers);
        out.put("tableTeacherList", teachers);
        out.put("commodityBuy", !userId.isEmpty() && state.hasPaid(userId, c.getString("commodityId")));
        return out;
    }

    private List<JSONObject> resources(String cateId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONObject cate = find("categories", "id", cateId);
        for (JSONObject r : where(list("resources"), "cateId", cateId)) {
            Integer n = state.playNums.get(r.getString("id"));
            out.add(obj("id", r.getString("id"), "name", r.getString("name"), "presenter", r.getString("presenter"),
                    "cateName", cate == null ? null : cate.getString("name"), "img", r.getString("img"),
                    "filePath", "{BASE}/uploadFile/" + r.getString("id") + ".mp4", "playNum", n == null ? 0 : n));
        }
        return out;
    }

    private List<JSONObject> topCategories() {
        return where(list("categories"), "parentId", "");
    }

    private JSONArray childCategories(String parentId) {
        JSONArray out = new JSONArray();
        for (JSONObject c : where(list("categories"), "parentId", parentId.isEmpty() ? "-" : parentId)) {
            List<JSONObject> res = new ArrayList<JSONObject>(resources(c.getString("id")));
            for (JSONObject sub : where(list("categories"), "parentId", c.getString("id"))) {
                res.addAll(resources(sub.getString("id")));
            }
            int plays = 0;
            for (JSONObject r : res) {
                plays += r.getIntValue("playNum");
            }
            out.add(obj("id", c.getString("id"), "courseName", c.getString("name"), "author", c.getString("author"),
                    "resCount", String.valueOf(res.size()), "playNum", String.valueOf(plays)));
        }
        return out;
    }

    private List<JSONObject> collected(String userId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (String id : state.set(state.collections, userId)) {
            JSONObject q = find("questions", "id", id);
            if (q != null) {
                out.add(q);
            }
        }
        return out;
    }

    private JSONArray questions(List<JSONObject> l) {
        JSONArray out = new JSONArray();
        for (JSONObject q : l) {
            JSONObject o = new JSONObject(true);
            o.putAll(q);
            o.put("count", String.valueOf(l.size()));
            out.add(o);
        }
        return out;
    }

    private JSONObject liveBean(JSONObject l) {
        JSONObject zb = obj("nickname", l.getString("teacher"));
        return obj("id", l.getString("course_id"), "course_id", l.getString("course_id"), "course_name", l.getString("course_name"),
                "name", l.getString("course_name"), "liveStatus", l.getIntValue("liveStatus"), "start_time", l.getString("start_time"),
                "end_time", l.getString("end_time"), "playbackUrl", l.getString("playbackUrl"),
                "lvCourse", obj("courseTitle", l.getString("course_name"), "coursePrice", l.getString("price")),
                "mtZhubo", zb, "zhubo", zb, "liveScheduleList", l.get("schedule"));
    }

    private String targetName(String id, String fallback) {
        JSONObject c = find("commodities", "commodityId", id);
        if (c != null) {
            return c.getString("commodityName");
        }
        c = find("categories", "id", id);
        if (c != null) {
            return c.getString("name");
        }
        c = find("lives", "course_id", id);
        return c != null ? c.getString("course_name") : fallback.isEmpty() ? id : fallback;
    }

    /** The price of what is sold under an id: a commodity's or a course's, "" when neither. */
    private String price(String id) {
        JSONObject c = find("commodities", "commodityId", id);
        c = c != null ? c : find("categories", "id", id);
        return c == null ? "" : String.valueOf(c.getDoubleValue("price"));
    }

    /** Records an unpaid order and answers the order string the app hands to the pay SDK. */
    private String orderInfo(Map<String, String> p) {
        String targetId = s(p, "targetId");
        State.Order o;
        synchronized (state) {
            o = state.addOrder(s(p, "userId"), targetId, targetName(targetId, s(p, "body")), s(p, "amountInt"), "支付宝", 2);
            if (!s(p, "outTradeNo").isEmpty()) {
                o.outTradeNo = s(p, "outTradeNo");
            }
        }
        // The answered order string has no signature and ends in status=unpaid. Alipay's app SDK
        // expects a signed order string, so no real payment can start from this answer, and the
        // recorded order stays unpaid unless test code changes it.
        return "out_trade_no=" + o.outTradeNo + "&total_amount=" + o.price + "&subject=" + o.targetName + "&status=unpaid";
    }

    private void page(HttpExchange ex, String name, Map<String, String> p) throws IOException {
        String title = "司法考试学习";
        JSONObject news = find("news", "id", s(p, "id"));
        if (news != null) {
            title = news.getString("title");
        } else {
            for (JSONObject ad : list("ads")) {
                if (name.equals(ad.getString("adCode") + ".html")) {
                    title = ad.getString("title");
                }
            }
        }
        sendText(ex, "text/html", "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + title + "</p></body></html>");
    }

    /** A plain one-colour PNG, written by hand (no AWT needed). */
    private static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int k = 0; k < raw.length; k++) {
            int x = k % (1 + 3 * w);
            raw[k] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(idat);
        z.write(raw);
        z.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes("US-ASCII"));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private void file(HttpExchange ex, String name) throws IOException {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
            // Every image name, whether .png, .jpg, .jpeg or .gif, gets a generated 48x48
            // one-colour PNG sent as image/png rather than any stored file. The colour depends
            // only on the name's hash, so the same name always gives the same image.
            send(ex, 200, "image/png", png(48, 48, 0x3F51B5 ^ (name.hashCode() & 0xFFFFFF)));
            return;
        }
        // Any other name gets 4096 bytes computed from the name's characters rather than stored
        // file content. A .mp4 name is labelled video/mp4 but is not playable video, and the body
        // is the same for every request with that name.
        byte[] bytes = new byte[4096];
        for (int k = 0; k < bytes.length; k++) {
            bytes[k] = (byte) (name.charAt(k % name.length()) + k);
        }
        send(ex, 200, lower.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", bytes);
    }
}
