// Stand-in for the app's backend (API, IM server part, video-upload service) on loopback: in-memory state seeded from seed.json.
package com.garvorix.siyang.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StandInServer {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String JSON = "application/json; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<String> IM_OPS = Arrays.asList("login", "sync", "deleteConversation", "read", "profiles",
            "friends", "groupInfo", "joinGroup", "send");

    private final HttpServer http;
    private final String base;
    private final String secret = UUID.randomUUID().toString();
    private final Random rnd = new Random();
    private final JsonObject seed;
    private final JsonArray users, banners, towns, posts, comments, likes, follows, stalls, services, goods, notices, groups;
    private final JsonArray blocks = new JsonArray();
    private final String marketGroup;
    private final Map<String, String> sms = new HashMap<String, String>(), tokens = new HashMap<String, String>();
    private final Map<String, JsonObject> openProfiles = new HashMap<String, JsonObject>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Set<String> seededImgs = new HashSet<String>();
    private final Set<String> signatures = new HashSet<String>();
    // userId -> (type:peer -> conversation {type, peer, unread, lastMsg})
    private final Map<String, Map<String, JsonObject>> convs = new HashMap<String, Map<String, JsonObject>>();
    private final Map<String, Fail> failNext = new HashMap<String, Fail>();
    private int seq = 1000;
    private String okMsg;

    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private StandInServer(int port) throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("seed.json");
        seed = new JsonParser().parse(new InputStreamReader(in, UTF8)).getAsJsonObject();
        in.close();
        Matcher img = Pattern.compile("\"(img/[^\"]+\\.png)\"").matcher(seed.toString());
        while (img.find()) {
            seededImgs.add(img.group(1));
        }
        users = seed.getAsJsonArray("users");
        banners = seed.getAsJsonArray("banners");
        towns = seed.getAsJsonArray("towns");
        posts = seed.getAsJsonArray("posts");
        comments = seed.getAsJsonArray("comments");
        likes = seed.getAsJsonArray("likes");
        follows = seed.getAsJsonArray("follows");
        stalls = seed.getAsJsonArray("stalls");
        services = seed.getAsJsonArray("services");
        goods = seed.getAsJsonArray("goods");
        notices = seed.getAsJsonArray("notices");
        groups = seed.getAsJsonArray("groups");
        marketGroup = s(seed, "marketGroup");
        for (JsonObject m : all(seed.getAsJsonArray("messages"), null, null)) {
            deliver(s(m, "from"), s(m, "type"), s(m, "peer"), s(m, "text"), seconds(s(m, "time")));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.base());
        Thread.currentThread().join();
    }

    public String base() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** Test hook: the live rows of a seeded table (e.g. "towns"), for a test to add or remove rows. */
    public synchronized JsonArray table(String name) {
        return seed.getAsJsonArray(name);
    }

    /** Test hook: the next call of path (e.g. "townRecommend/list") is answered with res_code and msg. */
    public synchronized void failNext(String path, String code, String msg) {
        failNext.put(path, new Fail(code, msg));
    }

    public synchronized String smsCodeFor(String mobile) {
        return sms.get(mobile);
    }

    /** The newest saved post as stored (content, topicId, ranges, lat/lng, fileId, videoUrl), for tests. */
    public synchronized JsonObject lastPost() {
        return posts.get(posts.size() - 1).getAsJsonObject();
    }

    /** A stored field of a user ("" if none), e.g. pushState; for tests. */
    public synchronized String userValue(String userId, String key) {
        return s(user(userId), key);
    }

    public synchronized void imSend(String fromUserId, String type, String peer, String text) {
        deliver(fromUserId, type, peer, text, System.currentTimeMillis() / 1000);
    }

    // ---- HTTP ----

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] in = read(ex.getRequestBody());
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.startsWith("web/")) {
                    String p = path.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                    send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + p + "</title></head><body><h1>" + p + "</h1></body></html>").getBytes(UTF8));
                    return;
                }
                byte[] b = files.get(path);
                if (b == null && seededImgs.contains(path)) {
                    files.put(path, b = placeholder(path));
                }
                if (b != null) {
                    send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", b);
                    return;
                }
            } else if ("vod/upload".equals(path)) {
                send(ex, 200, JSON, GSON.toJson(upload(ex.getRequestURI().getRawQuery(), in)).getBytes(UTF8));
                return;
            } else {
                JsonElement req;
                try {
                    req = new JsonParser().parse(new String(in, UTF8));
                } catch (RuntimeException e) {
                    req = null;
                }
                if (req == null || !req.isJsonObject()) {
                    send(ex, 400, "text/plain", "bad request".getBytes(UTF8));
                    return;
                }
                JsonObject hd = obj(req.getAsJsonObject(), "req_hd"), bd = obj(req.getAsJsonObject(), "req_bd");
                JsonObject head = new JsonObject(), out = new JsonObject();
                JsonElement body;
                okMsg = "成功";
                try {
                    body = api(path, hd, bd);
                    head.addProperty("res_code", "1");
                    head.addProperty("msg", okMsg);
                } catch (Fail f) {
                    body = new JsonObject();
                    head.addProperty("res_code", f.code);
                    head.addProperty("msg", f.getMessage());
                }
                if (body != null) {
                    head.addProperty("req_id", s(hd, "req_id"));
                    out.add("res_hd", head);
                    out.add("res_bd", body);
                    send(ex, 200, JSON, GSON.toJson(out).getBytes(UTF8));
                    return;
                }
            }
            send(ex, 404, "text/plain", "not found".getBytes(UTF8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    /** A seeded picture's stand-in: one solid square, its hue spread from the name's hash. */
    private static byte[] placeholder(String name) throws IOException {
        int[] px = new int[64 * 64];
        Arrays.fill(px, Color.HSBtoRGB((name.hashCode() * 0x9E3779B9 >>> 8) / 16777216f, 0.5f, 0.85f));
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 64, 64, px, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private JsonObject upload(String query, byte[] data) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        for (String kv : query == null ? new String[0] : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        JsonObject o = new JsonObject();
        if (!signatures.contains(q.get("signature"))) {
            o.addProperty("code", 1001);
            o.addProperty("message", "签名无效");
            return o;
        }
        String id = "v" + seq++;
        files.put("vod/file/" + id, data);
        o.addProperty("code", 0);
        o.addProperty("message", "ok");
        o.addProperty("fileId", id);
        o.addProperty("videoURL", base + "vod/file/" + id);
        return o;
    }

    // ---- API ----

    private JsonElement api(String path, JsonObject hd, JsonObject bd) {
        if (failNext.containsKey(path)) {
            throw failNext.remove(path);
        }
        if (path.startsWith("im/")) {
            return im(path.substring(3), bd);
        }
        switch (path) {
            case "user/getSmsCode": {
                String id = s(hd, "req_id"), m;
                try {
                    m = des(s(bd, "oper_mobile"), id.substring(id.length() - 8));
                } catch (Exception e) {
                    m = "";
                }
                if (!m.matches("\\d{11}")) {
                    throw new Fail("0", "手机号格式不正确");
                }
                String code = String.format("%06d", rnd.nextInt(1000000));
                sms.put(m, code);
                return kv("sms_code", code);
            }
            case "user/regist":
                return regist(bd);
            case "user/openLogin":
                if (s(bd, "openId").isEmpty() || s(bd, "openType").isEmpty()) {
                    throw new Fail("0", "授权信息不完整");
                }
                openProfiles.put(s(bd, "openType") + ":" + s(bd, "openId"), bd);
                return new JsonObject();
            case "user/operInfo":
                return operInfo(opt(hd), bd);
            case "user/updateUser": {
                JsonObject u = me(hd);
                if (bd.has("userName") && s(bd, "userName").trim().isEmpty()) {
                    throw new Fail("0", "昵称不能为空");
                }
                for (String k : new String[]{"userName", "userSign", "userBirthday", "userSex"}) {
                    if (bd.has(k)) {
                        u.addProperty(k, s(bd, k).trim());
                    }
                }
                u.addProperty("isFill", s(u, "userSex").matches("[12]") && !s(u, "userBirthday").isEmpty() ? "1" : "0");
                return new JsonObject();
            }
            case "user/verifyIdCard":
                if (!idCard(s(bd, "id_card"))) {
                    throw new Fail("0", "身份证号码不正确");
                }
                return new JsonObject();
            case "user/upIcoImg": {
                JsonObject u = me(hd);
                byte[] img;
                try {
                    img = Base64.getMimeDecoder().decode(s(bd, "img"));
                } catch (IllegalArgumentException e) {
                    img = new byte[0];
                }
                if (img.length == 0) {
                    throw new Fail("0", "图片不能为空");
                }
                String p = "img/ico" + seq++ + ".png";
                files.put(p, img);
                u.addProperty("icoImg", p);
                return kv("icoImg", base + p);
            }
            case "userRolesRecord/replaceRole": {
                JsonObject m = me(hd), u = target(m, bd);
                if (u != m && "1".equals(s(u, "isProect"))) {
                    throw new Fail("0", "对方角色已被保护");
                }
                u.addProperty("userRoles", i(u, "userRoles", 1) % 4 + 1);
                JsonObject o = new JsonObject();
                o.addProperty("userRoles", u.get("userRoles").getAsInt());
                return o;
            }
            case "userRolesRecord/protectRole":
                target(me(hd), bd).addProperty("isProect", "1");
                return new JsonObject();
            case "banner/bannerList": {
                JsonArray l = new JsonArray();
                for (JsonObject b : all(banners, s(bd, "banType").isEmpty() ? null : "banType", s(bd, "banType"))) {
                    JsonObject o = pick(b, "id", "banTitle", "isLogin");
                    o.addProperty("webImgUrl", url(s(b, "webImgUrl")));
                    o.addProperty("htmlUrl", url(s(b, "htmlUrl")));
                    l.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("list", l);
                return o;
            }
            case "userFollow/saveFollow": {
                String me = s(me(hd), "userId"), bei = s(bd, "beiUserId");
                if (user(bei) == null) {
                    throw new Fail("0", "用户不存在");
                }
                if (bei.equals(me)) {
                    throw new Fail("0", "不能关注自己");
                }
                // isStatus is the caller's current state: "0" (not following) follows, "1" unfollows.
                JsonObject f = follow(me, bei);
                if ("1".equals(s(bd, "isStatus"))) {
                    if (f != null) {
                        follows.remove(f);
                    }
                } else if (f == null) {
                    JsonObject n = kv("userId", me);
                    n.addProperty("beiUserId", bei);
                    follows.add(n);
                }
                return new JsonObject();
            }
            case "userFollow/myFansList": {
                JsonObject m = opt(hd);
                String id = s(bd, "userId").isEmpty() && m != null ? s(m, "userId") : s(bd, "userId");
                List<JsonObject> l = new ArrayList<JsonObject>();
                List<JsonObject> fs = all(follows, "beiUserId", id);
                Collections.reverse(fs);
                for (JsonObject f : fs) {
                    String fan = s(f, "userId");
                    JsonObject o = new JsonObject();
                    o.addProperty("myUserId", fan);
                    o.addProperty("userName", s(user(fan), "userName"));
                    o.addProperty("icoImg", url(s(user(fan), "icoImg")));
                    o.addProperty("isHu", m != null && follow(s(m, "userId"), fan) != null ? "1" : "0");
                    l.add(o);
                }
                return page(bd, l);
            }
            case "userAction/saveText":
            case "userAction/saveVideo":
                return savePost(me(hd), bd, path.endsWith("Video"));
            case "userAction/list":
                return postList(bd);
            case "userAction/beiZanList": {
                JsonObject m = opt(hd);
                String id = s(bd, "userId").isEmpty() && m != null ? s(m, "userId") : s(bd, "userId");
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject z : newest(likes)) {
                    if (id.equals(s(post(s(z, "actionId")), "userId"))) {
                        JsonObject o = who(s(z, "userId"));
                        o.addProperty("createTime", s(z, "createTime"));
                        l.add(o);
                    }
                }
                return page(bd, l);
            }
            case "ten/signature": {
                me(hd);
                String sig = UUID.randomUUID().toString().replace("-", "");
                signatures.add(sig);
                return kv("signature", sig);
            }
            case "serviceForPeople/list": {
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject v : all(services, s(bd, "serviceType").isEmpty() ? null : "serviceType", s(bd, "serviceType"))) {
                    JsonObject o = pick(v, "serviceName", "serviceContent", "serviceMobile");
                    o.addProperty("imgUrl", url(s(v, "imgUrl")));
                    l.add(o);
                }
                return page(bd, l);
            }
            case "countFind/guideUrl":
                return kv("guideUrl", base + "web/guide");
            case "countFind/isPushPrivateLetter": {
                JsonObject u = me(hd);
                if (!s(bd, "isPush").matches("[01]")) {
                    throw new Fail("0", "参数错误");
                }
                u.addProperty("pushState", s(bd, "isPush"));
                return kv("pushState", s(u, "pushState"));
            }
            case "countFind/list": {
                String id = s(me(hd), "userId");
                JsonObject o = new JsonObject();
                for (String kind : new String[]{"sysNotice", "recharge"}) {
                    String title = "", date = "";
                    int unread = 0;
                    for (JsonObject n : all(notices, "userId", id)) {
                        if (kind.equals(s(n, "kind"))) {
                            if (s(n, "date").compareTo(date) > 0) {
                                date = s(n, "date");
                                title = s(n, "title");
                            }
                            unread += "0".equals(s(n, "read")) ? 1 : 0;
                        }
                    }
                    o.addProperty(kind + "Title", title);
                    o.addProperty(kind + "Date", date);
                    o.addProperty(kind + "Count", unread);
                }
                JsonObject r = new JsonObject();
                r.add("countFind", o);
                return r;
            }
            case "buyAndSellGood/list": {
                // The market shows the stalls that are running, a page at a time.
                JsonObject o = page(bd, shops(all(stalls, "running", "1")));
                o.addProperty("groupId", marketGroup);
                return o;
            }
            case "buyAndSellGood/goRun": {
                List<JsonObject> mine = all(stalls, "userId", s(me(hd), "userId"));
                JsonObject o = new JsonObject();
                if (mine.isEmpty()) {
                    o.addProperty("code", 1);
                    o.addProperty("msg", "参与摆摊需先购买摊位");
                    return o;
                }
                if ("1".equals(s(mine.get(0), "banned"))) {
                    o.addProperty("code", 3);
                    o.addProperty("msg", "您的摊位已被下架");
                    return o;
                }
                if ("1".equals(s(mine.get(0), "running"))) {
                    throw new Fail("2", "您已在摆摊中");
                }
                mine.get(0).addProperty("running", "1");
                okMsg = "摆摊成功";
                o.addProperty("code", 2);
                o.addProperty("msg", okMsg);
                return o;
            }
            case "townRecommend/list": {
                JsonObject m = opt(hd);
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject t : all(towns, null, null)) {
                    JsonObject o = pick(t, "id", "townTitle");
                    o.addProperty("isFollow", m != null && s(t, "id").equals(s(m, "townId")) ? "1" : "0");
                    l.add(o);
                }
                return list(l);
            }
            case "townRecommend/saveTownFollow": {
                JsonObject u = me(hd);
                String t = s(bd, "twonRecommId");
                if (all(towns, "id", t).isEmpty()) {
                    throw new Fail("0", "小镇不存在");
                }
                u.addProperty("townId", t.equals(s(u, "townId")) ? "" : t);
                return new JsonObject();
            }
            case "userActionComment/myList": {
                String id = s(me(hd), "userId");
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject c : newest(comments)) {
                    if (id.equals(s(post(s(c, "actionId")), "userId"))) {
                        JsonObject o = who(s(c, "userId"));
                        o.addProperty("content", s(c, "content"));
                        o.addProperty("actionId", s(c, "actionId"));
                        o.addProperty("createTime", s(c, "createTime"));
                        l.add(o);
                    }
                }
                return page(bd, l);
            }
            case "userActionComment/saveText": {
                JsonObject u = me(hd);
                if (s(bd, "content").trim().isEmpty()) {
                    throw new Fail("0", "内容不能为空");
                }
                if (post(s(bd, "actionId")) == null) {
                    throw new Fail("0", "动态不存在");
                }
                JsonObject c = pick(bd, "actionId", "content", "parentCommId");
                c.addProperty("userId", s(u, "userId"));
                c.addProperty("createTime", now());
                comments.add(c);
                return new JsonObject();
            }
            case "good/list": {
                JsonObject m = opt(hd);
                String id = s(bd, "userId").isEmpty() && m != null ? s(m, "userId") : s(bd, "userId");
                return page(bd, shops(all(goods, "userId", id)));
            }
            case "userPullback/save": {
                String me = s(me(hd), "userId"), bei = s(bd, "beiUserId");
                if (user(bei) == null || bei.equals(me)) {
                    throw new Fail("0", "用户不存在");
                }
                if (block(me, bei) == null) {
                    JsonObject b = kv("userId", me);
                    b.addProperty("beiUserId", bei);
                    b.addProperty("pullbackType", s(bd, "pullbackType"));
                    blocks.add(b);
                }
                return new JsonObject();
            }
            default:
                return null;
        }
    }

    private JsonObject regist(JsonObject bd) {
        String m = s(bd, "oper_mobile"), code = s(bd, "sms_code");
        if (code.isEmpty() || !code.equals(sms.get(m))) {
            throw new Fail("0", "验证码错误");
        }
        sms.remove(m);
        String openKey = s(bd, "openType") + ":" + s(bd, "openId");
        JsonObject op = openProfiles.get(openKey);
        List<JsonObject> found = all(users, "userMobile", m);
        JsonObject u;
        if (found.isEmpty()) {
            String id;
            do {
                id = String.valueOf(1000000 + rnd.nextInt(9000000));
            } while (user(id) != null);
            u = kv("userId", id);
            u.addProperty("userMobile", m);
            u.addProperty("userName", op != null ? s(op, "nickName") : "邻零用户" + m.substring(7));
            u.addProperty("userSex", op != null ? s(op, "userSex") : "");
            u.addProperty("icoImg", op != null ? s(op, "icoImg") : "");
            u.addProperty("userRoles", 1);
            u.addProperty("isFill", "0");
            users.add(u);
            JsonObject n = kv("userId", id);
            n.addProperty("kind", "sysNotice");
            n.addProperty("title", "欢迎来到邻零社区");
            n.addProperty("date", now());
            n.addProperty("read", "0");
            notices.add(n);
        } else {
            u = found.get(0);
        }
        if (op != null) {
            u.addProperty("openId", openKey);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, s(u, "userId"));
        JsonObject o = kv("operMobile", m);
        o.addProperty("accessToken", token);
        o.addProperty("operId", s(u, "userId"));
        o.addProperty("type", "1");
        o.addProperty("tenSige", sig(s(u, "userId")));
        o.addProperty("isMobile", "1");
        o.addProperty("isFill", s(u, "isFill"));
        return o;
    }

    private JsonObject operInfo(JsonObject me, JsonObject bd) {
        String id = s(bd, "userId").isEmpty() && me != null ? s(me, "userId") : s(bd, "userId");
        JsonObject u = user(id);
        if (u == null) {
            throw new Fail("0", "用户不存在");
        }
        boolean self = u == me;
        JsonObject o = new JsonObject();
        for (String k : new String[]{"userId", "userName", "userSex", "userSign", "userBirthday", "taskCount", "realAreaId",
                "userAdd", "earthLat", "earthLng", "isShow", "roleContent"}) {
            o.addProperty(k, s(u, k));
        }
        o.addProperty("icoImg", url(s(u, "icoImg")));
        o.addProperty("userRolesImg", url(s(u, "userRolesImg")));
        o.addProperty("userMobile", self ? s(u, "userMobile") : "");
        o.addProperty("userRoles", i(u, "userRoles", 1));
        o.addProperty("isMe", self ? "1" : "0");
        o.addProperty("isFollow", me != null && follow(s(me, "userId"), id) != null ? 1 : 0);
        o.addProperty("countFans", String.valueOf(all(follows, "beiUserId", id).size()));
        o.addProperty("countFollow", String.valueOf(all(follows, "userId", id).size()));
        int zan = 0;
        for (JsonObject z : all(likes, null, null)) {
            zan += id.equals(s(post(s(z, "actionId")), "userId")) ? 1 : 0;
        }
        o.addProperty("countZan", String.valueOf(zan));
        o.addProperty("actionCount", String.valueOf(all(posts, "userId", id).size()));
        o.addProperty("goodCount", String.valueOf(all(goods, "userId", id).size()));
        o.addProperty("age", age(s(u, "userBirthday")));
        String dist = "";
        if (!self && me != null && located(me) && located(u)) {
            dist = String.format(Locale.ROOT, "%.1f", km(d(me, "earthLat"), d(me, "earthLng"), d(u, "earthLat"), d(u, "earthLng")));
        }
        o.addProperty("distance", dist);
        JsonObject r = new JsonObject();
        r.add("user", o);
        return r;
    }

    private JsonObject savePost(JsonObject u, JsonObject bd, boolean video) {
        if (s(bd, "content").trim().isEmpty()) {
            throw new Fail("0", "内容不能为空");
        }
        if (video && (s(bd, "videoUrl").isEmpty() || !files.containsKey("vod/file/" + s(bd, "fileId")))) {
            throw new Fail("0", "视频未上传");
        }
        JsonObject p = pick(bd, "content", "topicId", "hmc", "distanceStart", "distanceEnd", "ageStart", "ageEnd", "fileId", "videoUrl");
        p.addProperty("id", "p" + seq++);
        p.addProperty("userId", s(u, "userId"));
        p.add("imgList", new JsonArray());
        p.addProperty("createTime", now());
        if (d(bd, "lat") != 0 || d(bd, "lng") != 0) {
            p.addProperty("lat", s(bd, "lat"));
            p.addProperty("lng", s(bd, "lng"));
        }
        posts.add(p);
        return new JsonObject();
    }

    private JsonObject postList(JsonObject bd) {
        String type = s(bd, "listType");
        double lat = d(bd, "lat"), lng = d(bd, "lng"), dist = bd.has("distance") ? d(bd, "distance") : 50000;
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject p : newest(posts)) {
            if ("3".equals(type) && !s(p, "userId").equals(s(bd, "userId"))
                    || "2".equals(type) && (!p.has("lat") || km(lat, lng, d(p, "lat"), d(p, "lng")) * 1000 > dist)) {
                continue;
            }
            JsonObject o = who(s(p, "userId"));
            o.addProperty("id", s(p, "id"));
            o.addProperty("content", s(p, "content"));
            o.addProperty("videoUrl", url(s(p, "videoUrl")));
            o.addProperty("createTime", s(p, "createTime"));
            JsonArray imgs = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("imgList")) {
                imgs.add(url(e.getAsString()));
            }
            o.add("imgList", imgs);
            l.add(o);
        }
        return page(bd, l);
    }

    private List<JsonObject> shops(List<JsonObject> items) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject v : items) {
            JsonObject o = pick(v, "shareTitle");
            o.addProperty("img", url(s(v, "img")));
            l.add(o);
        }
        return l;
    }

    // ---- IM ----

    private JsonElement im(String op, JsonObject bd) {
        if (!IM_OPS.contains(op)) {
            return null;
        }
        String me = s(bd, "userId");
        if (user(me) == null || !sig(me).equals(s(bd, "userSig"))) {
            throw new Fail("0", "6014");
        }
        Map<String, JsonObject> mine = convs(me);
        String key = s(bd, "type") + ":" + s(bd, "peer");
        JsonObject o = new JsonObject();
        if ("login".equals(op)) {
            return o;
        } else if ("sync".equals(op)) {
            List<JsonObject> l = new ArrayList<JsonObject>(mine.values());
            Collections.sort(l, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(ts(b), ts(a));
                }
            });
            JsonArray arr = new JsonArray();
            for (JsonObject c : l) {
                if ("C2C".equals(s(c, "type")) && block(me, s(c, "peer")) != null) {
                    continue;
                }
                JsonObject v = pick(c, "peer", "type", "unread", "lastMsg");
                v.addProperty("groupName", "Group".equals(s(c, "type")) ? s(group(s(c, "peer")), "groupName") : "");
                arr.add(v);
            }
            o.add("conversations", arr);
        } else if ("deleteConversation".equals(op)) {
            mine.remove(key);
        } else if ("read".equals(op)) {
            if (mine.containsKey(key)) {
                mine.get(key).addProperty("unread", "0");
            }
        } else if ("profiles".equals(op)) {
            JsonArray arr = new JsonArray();
            for (JsonElement e : bd.has("users") ? bd.getAsJsonArray("users") : new JsonArray()) {
                JsonObject u = user(e.getAsString());
                if (u != null) {
                    JsonObject p = kv("identifier", s(u, "userId"));
                    p.addProperty("nickName", s(u, "userName"));
                    p.addProperty("faceUrl", url(s(u, "icoImg")));
                    arr.add(p);
                }
            }
            o.add("profiles", arr);
        } else if ("friends".equals(op)) {
            JsonArray arr = new JsonArray();
            for (JsonObject f : all(follows, "userId", me)) {
                JsonObject p = kv("identifier", s(f, "beiUserId"));
                p.addProperty("remark", "");
                arr.add(p);
            }
            o.add("friends", arr);
        } else if ("groupInfo".equals(op) || "joinGroup".equals(op)) {
            JsonObject g = group(s(bd, "groupId"));
            if (g == null) {
                throw new Fail("0", "10010");
            }
            if ("groupInfo".equals(op)) {
                o = pick(g, "groupName");
                o.addProperty("groupId", s(g, "id"));
                o.addProperty("faceUrl", url(s(g, "faceUrl")));
            } else if (!members(g).contains(me)) {
                g.getAsJsonArray("members").add(me);
                JsonObject last = g.has("last") ? g.getAsJsonObject("last") : message("Text", "欢迎加入" + s(g, "groupName"), System.currentTimeMillis() / 1000);
                touch(me, "Group", s(g, "id"), last, false);
            }
        } else {
            if (!"C2C".equals(s(bd, "type")) && !"Group".equals(s(bd, "type"))) {
                throw new Fail("0", "6017");
            }
            deliver(me, s(bd, "type"), s(bd, "peer"), s(bd, "text"), System.currentTimeMillis() / 1000);
        }
        return o;
    }

    /** Stores a message from `from`: C2C to peer, Group to every member, System (from "admin") to user peer. */
    private void deliver(String from, String type, String peer, String text, long time) {
        if (text.isEmpty()) {
            throw new Fail("0", "6017");
        }
        if ("System".equals(type)) {
            if (user(peer) == null) {
                throw new Fail("0", "6017");
            }
            touch(peer, "System", "admin", message("GroupSystem", text, time), true);
        } else if ("Group".equals(type)) {
            JsonObject g = group(peer);
            if (g == null) {
                throw new Fail("0", "10010");
            }
            if (!members(g).contains(from)) {
                throw new Fail("0", "10007");
            }
            JsonObject m = message("Text", text, time);
            g.add("last", m);
            for (String u : members(g)) {
                touch(u, "Group", peer, m, !u.equals(from));
            }
        } else {
            if (user(peer) == null || user(from) == null) {
                throw new Fail("0", "6017");
            }
            JsonObject m = message("Text", text, time);
            touch(from, "C2C", peer, m, false);
            touch(peer, "C2C", from, m, true);
        }
    }

    private static JsonObject message(String type, String text, long time) {
        JsonObject e = kv("type", type);
        e.addProperty("text", text);
        JsonArray elems = new JsonArray();
        elems.add(e);
        JsonObject m = kv("timestamp", String.valueOf(time));
        m.add("elems", elems);
        return m;
    }

    private void touch(String user, String type, String peer, JsonObject msg, boolean unread) {
        Map<String, JsonObject> mine = convs(user);
        JsonObject c = mine.get(type + ":" + peer);
        if (c == null) {
            c = kv("type", type);
            c.addProperty("peer", peer);
            c.addProperty("unread", "0");
            mine.put(type + ":" + peer, c);
        }
        c.add("lastMsg", msg);
        c.addProperty("unread", String.valueOf(i(c, "unread", 0) + (unread ? 1 : 0)));
    }

    private Map<String, JsonObject> convs(String user) {
        if (!convs.containsKey(user)) {
            convs.put(user, new LinkedHashMap<String, JsonObject>());
        }
        return convs.get(user);
    }

    private static long ts(JsonObject conv) {
        return Long.parseLong(s(conv.getAsJsonObject("lastMsg"), "timestamp"));
    }

    private JsonObject group(String id) {
        List<JsonObject> l = all(groups, "id", id);
        return l.isEmpty() ? null : l.get(0);
    }

    private static List<String> members(JsonObject g) {
        List<String> l = new ArrayList<String>();
        for (JsonElement e : g.getAsJsonArray("members")) {
            l.add(e.getAsString());
        }
        return l;
    }

    // ---- state helpers ----

    private JsonObject me(JsonObject hd) {
        JsonObject u = opt(hd);
        if (u == null) {
            throw new Fail("0", "请先登录");
        }
        return u;
    }

    private JsonObject opt(JsonObject hd) {
        String id = tokens.get(s(hd, "access_token"));
        return id == null ? null : user(id);
    }

    private JsonObject target(JsonObject me, JsonObject bd) {
        JsonObject u = s(bd, "userId").isEmpty() ? me : user(s(bd, "userId"));
        if (u == null) {
            throw new Fail("0", "用户不存在");
        }
        return u;
    }

    private JsonObject user(String id) {
        List<JsonObject> l = all(users, "userId", id);
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject post(String id) {
        List<JsonObject> l = all(posts, "id", id);
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject follow(String from, String to) {
        for (JsonObject f : all(follows, "userId", from)) {
            if (to.equals(s(f, "beiUserId"))) {
                return f;
            }
        }
        return null;
    }

    private JsonObject block(String from, String to) {
        for (JsonObject b : all(blocks, "userId", from)) {
            if (to.equals(s(b, "beiUserId"))) {
                return b;
            }
        }
        return null;
    }

    private JsonObject who(String id) {
        JsonObject u = user(id), o = kv("userId", id);
        o.addProperty("userName", s(u, "userName"));
        o.addProperty("icoImg", url(s(u, "icoImg")));
        return o;
    }

    private String url(String s) {
        return s.isEmpty() || s.startsWith("http") ? s : base + s;
    }

    /** Elements of a, those whose key k equals v (all when k is null). */
    private static List<JsonObject> all(JsonArray a, String k, String v) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : a) {
            if (k == null || v.equals(s(e.getAsJsonObject(), k))) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    /** By createTime, newest first; among equal times the later added first. */
    private static List<JsonObject> newest(JsonArray a) {
        List<JsonObject> l = all(a, null, null);
        Collections.reverse(l);
        Collections.sort(l, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return s(y, "createTime").compareTo(s(x, "createTime"));
            }
        });
        return l;
    }

    /** {count: total, list: page `page` (1-based) of `count` items}. */
    private static JsonObject page(JsonObject bd, List<JsonObject> all) {
        long n = Math.max(1, i(bd, "count", 10)), p = Math.max(1, i(bd, "page", 1));
        JsonObject o = list(all.subList((int) Math.min(all.size(), (p - 1) * n), (int) Math.min(all.size(), p * n)));
        o.addProperty("count", all.size());
        return o;
    }

    private static JsonObject list(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject e : l) {
            a.add(e);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", l.size());
        o.add("list", a);
        return o;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k) && !src.get(k).isJsonNull()) {
                o.add(k, src.get(k).isJsonPrimitive() ? new JsonPrimitive(s(src, k)) : src.get(k));
            }
        }
        return o;
    }

    private static JsonObject kv(String k, String v) {
        JsonObject o = new JsonObject();
        o.addProperty(k, v);
        return o;
    }

    private static JsonObject obj(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
    }

    /** A field as a string: "" when missing, numbers without a trailing ".0". */
    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || !e.isJsonPrimitive()) {
            return "";
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isNumber() ? p.getAsBigDecimal().stripTrailingZeros().toPlainString() : p.getAsString();
    }

    private static int i(JsonObject o, String k, int def) {
        try {
            return (int) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean located(JsonObject u) {
        return d(u, "earthLat") != 0 || d(u, "earthLng") != 0;
    }

    private static double km(double la1, double lo1, double la2, double lo2) {
        double r = Math.PI / 180, a = Math.pow(Math.sin((la2 - la1) * r / 2), 2)
                + Math.cos(la1 * r) * Math.cos(la2 * r) * Math.pow(Math.sin((lo2 - lo1) * r / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    private static String age(String birthday) {
        String[] p = birthday.split("-");
        if (p.length != 3 || !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR) - Integer.parseInt(p[0]), m = c.get(Calendar.MONTH) + 1 - Integer.parseInt(p[1]);
        return String.valueOf(m < 0 || m == 0 && c.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(p[2]) ? y - 1 : y);
    }

    private static boolean idCard(String c) {
        if (!c.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int k = 0; k < 17; k++) {
            sum += (c.charAt(k) - '0') * w[k];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(c.charAt(17));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static long seconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    private static String des(String cipherText, String key) throws GeneralSecurityException {
        byte[] k = key.getBytes(UTF8);
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DES"), new IvParameterSpec(k));
        return new String(c.doFinal(Base64.getDecoder().decode(cipherText)), UTF8);
    }

    /** IM signature (tenSige): HMAC-SHA256 of the user id with the server secret, hex. */
    private String sig(String userId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(UTF8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(userId.getBytes(UTF8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
