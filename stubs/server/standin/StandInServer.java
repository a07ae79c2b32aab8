// Stand-in for the app's HTTP server (203.0.113.10:5004, 203.0.113.139:5004, the *.example hosts):
// the app reaches it through the JVM proxy settings. State is in memory, seeded from seed.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixvoto.tieren.utils.AndroidDes3Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Answers the app's requests on their path, whatever the host, on 127.0.0.1. Handlers run one at a
 * time on the server's thread, so the state needs no locks.
 */
public class StandInServer implements HttpHandler {

    /** System property holding the running HttpServer, shared by every class loader of the JVM. */
    private static final String RUNNING = "standin.running";
    private static final String MOBILE = "1[3-9]\\d{9}";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final double STEP = 0.7; // metres per step
    private static final double SPEED = 5; // suggested km/h
    /** Health assessment: parameter, score thresholds (score 1 + thresholds reached), item name. */
    private static final Object[][] TESTS = {
            {"wl", new double[]{20, 30, 40, 50}, "握力"},
            {"fhl", new double[]{2000, 2500, 3000, 3500}, "肺活量"},
            {"fwc", new double[]{10, 20, 30, 40}, "俯卧撑"},
            {"ywqz", new double[]{10, 20, 30, 40}, "仰卧起坐"},
            {"zwtqq", new double[]{-5, 0, 5, 10}, "柔韧性"},
            {"bydjzl", new double[]{5, 10, 20, 30}, "平衡能力"}};
    private static StandInServer instance;

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private Seed seed;
    private int nextId = 1001;

    static class Seed {
        List<User> users;
        List<News> news;
        List<Goods> goods;
        List<Fitness> fitness;
    }

    static class User {
        String phone, password, nick = "", gender = "1", birthday = "", height = "", weight = "";
        String course = "0", province = "", city = "", sos = "";
        int points, energy = 150;
        List<Integer> signs = new ArrayList<>(); // seed: sign-in days, as days ago
        List<Run> history = new ArrayList<>();
        transient int id, earned;
        transient boolean visitor;
        transient byte[] face, avatar;
        transient Set<LocalDate> signed = new HashSet<>();
        transient List<Object> records = new ArrayList<>();

        String img() {
            return phone + ".png";
        }
    }

    static class Run {
        int daysAgo, minutes, metres;
        String trail;
        transient LocalDate date;
    }

    static class News {
        String id, title, type, region = "", image, stime = "", etime = "", ntype = "0", description;
        transient Set<String> joined = new HashSet<>();
    }

    static class Goods {
        String goodsId, goodsName, goodsPic, state;
        int goodsPoint, stock;
    }

    static class Fitness {
        String id, idcard, createTime;
        JsonObject content;
    }

    /** Binds 127.0.0.1:port, or returns the server already running in this JVM. */
    public static synchronized StandInServer start(int port) {
        HttpServer running = (HttpServer) System.getProperties().get(RUNNING);
        if (instance == null || instance.http != running) {
            try {
                instance = running != null ? new StandInServer(running) : new StandInServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    /** Method and URL of every request so far, as a server's access log keeps them. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        synchronized (StandInServer.class) {
            System.getProperties().remove(RUNNING);
            http.stop(0);
            instance = null;
        }
    }

    private StandInServer(HttpServer running) {
        http = running;
    }

    private StandInServer(int port) throws IOException {
        File file = new File(System.getProperty("standin.seed", "stubs/server/seed.json"));
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(in, Seed.class);
        }
        LocalDate today = LocalDate.now();
        for (User u : seed.users) {
            u.id = nextId++;
            u.earned = u.points;
            for (int days : u.signs) {
                u.signed.add(today.minusDays(days));
            }
            for (Run r : u.history) {
                r.date = today.minusDays(r.daysAgo);
            }
            users.put(u.phone, u);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.start();
        System.getProperties().put(RUNNING, http);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            q.putAll(params(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)));
            if (path.startsWith("/trail/images/")) {
                byte[] img = image(path);
                send(ex, 200, img[0] == (byte) 0xFF ? "image/jpeg" : "image/png", img);
                return;
            }
            Object answer = answer(path, q);
            if (answer == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object answer(String path, Map<String, String> q) {
        switch (path) {
            case "/tapi/qry04001.action": return login(q);
            case "/tapi/data/qry11011.action": return visitor();
            case "/tapi/info/qry06001.action": return userInfo(q);
            case "/tapi/del02001.action": return smsCode(q);
            case "/tapi/del02002.action": return register(q);
            case "/tapi/info/del07001.action": return changePassword(q);
            case "/tapi/info/del06001.action": return editProfile(q);
            case "/tapi/info/del06002.action": return uploadAvatar(q);
            case "/tapi/info/qry06003.action": return getSos(q);
            case "/tapi/info/del06003.action": return saveSos(q);
            case "/tapi/data/qry11013.action": return newsList(q);
            case "/tapi/direct/qry27001.action": return recommend(q);
            case "/tapi/direct/qry27002.action": return actual(q);
            case "/tapi/direct/del27001.action": return modifyPlan(q);
            case "/tapi/data/qry11014.action": return newsDetail(q);
            case "/tapi/del02003.action": return join(q);
            case "/tapi/data/qry11003.action": return medals(q);
            case "/tapi/jifen/qryp100001.action": return sign(q, false);
            case "/tapi/jifen/qryp100002.action": return sign(q, true);
            case "/tapi/jifen/qryp100003.action": return pointRecords(q);
            case "/tapi/jifen/qryp100004.action": return shop(q);
            case "/tapi/jifen/qryp100005.action": return checkExchange(q);
            case "/tapi/jifen/addp100001.action": return exchange(q);
            case "/tapi/activity/activity10001.action": return ranking(q);
            case "/tapi/direct/qry29001.action": return assess(q);
            case "/tapi/taishantice/tc10001.action": return fitnessList(q);
            case "/tapi/taishantice/tc10002.action": return fitnessDetail(q);
            case "/tapi/info/qry06005.action": return checkFace(q);
            case "/tapi/info/del06004.action": return registerFace(q);
            case "/tapiBoot/userAction/bindVistorPic": return bindVisitor(q);
            case "/tapi/info/qry06006.action": return faceLogin(q);
            case "/tapi/data/qry11016.action": return course(q);
            case "/tapi/data/qry11010.action": return history(q);
            default: return null;
        }
    }

    // ---- accounts

    private Object login(Map<String, String> q) {
        User u = find(q);
        if (u == null || u.visitor) {
            return map("data", "1", "message", "用户名不存在");
        }
        if (!u.password.equals(q.get("password"))) {
            return map("data", "2", "message", "密码不正确");
        }
        return loginAnswer(u);
    }

    private Map<String, Object> loginAnswer(User u) {
        int level = level(u);
        return map("data", "4", "message", "登录成功", "id", String.valueOf(u.id), "user_name", u.phone,
                "nick_name", u.nick, "img_url", u.img(), "points", String.valueOf(u.points),
                "user_points", String.valueOf(u.points), "user_lev", String.valueOf(level), "user_status", "1",
                "sign", "0", "userType", String.valueOf(Math.min(4, level)),
                "user_sign", u.signed.contains(LocalDate.now()) ? "1" : "0");
    }

    private Object visitor() {
        String no;
        do {
            no = String.valueOf(100000 + random.nextInt(900000));
        } while (users.containsKey(no));
        User v = new User();
        v.phone = no;
        v.visitor = true;
        users.put(no, v);
        return map("state", "success", "user_name", no);
    }

    private Object userInfo(Map<String, String> q) {
        User u = find(q);
        if (u == null) {
            return map("state", "2", "message", "用户不存在");
        }
        return map("state", "1", "message", "成功", "personalInfo", map("nick_name", u.nick, "gender", u.gender,
                "birthday", u.birthday, "height", u.height, "weight", u.weight, "image_url", u.img()));
    }

    private Object smsCode(Map<String, String> q) {
        if (!matches(q.get("username"), MOBILE)) {
            return map("status", "1", "message", "不是正确的手机号码");
        }
        return map("status", "6", "message", String.format("%06d", random.nextInt(1000000)));
    }

    private Object register(Map<String, String> q) {
        String phone = q.get("username");
        String password = q.get("password");
        if (!matches(phone, MOBILE)) {
            return map("status", "2", "message", "手机号码格式错误");
        } else if (users.containsKey(phone)) {
            return map("status", "3", "message", "该手机号已注册");
        } else if (password == null || password.length() < 6) {
            return map("status", "4", "message", "密码不能少于6位");
        } else if (empty(q.get("nickname"))) {
            return map("status", "5", "message", "请输入昵称");
        }
        User u = new User();
        u.id = nextId++;
        u.phone = phone;
        u.password = password;
        u.nick = q.get("nickname");
        users.put(phone, u);
        return map("status", "1", "message", "注册成功");
    }

    private Object changePassword(Map<String, String> q) {
        User u = find(q);
        String password = q.get("password");
        if (u == null || u.visitor) {
            return map("state", "2", "message", "用户不存在");
        } else if (password == null || password.length() < 6) {
            return map("state", "3", "message", "密码不能少于6位");
        }
        u.password = password;
        return map("state", "1", "message", "密码修改成功");
    }

    private Object editProfile(Map<String, String> q) {
        User u = find(q);
        if (u == null) {
            return map("state", "2", "message", "用户不存在");
        } else if (!matches(q.get("height"), "[1-9]\\d*") || !matches(q.get("weight"), "[1-9]\\d*")) {
            return map("state", "3", "message", "身高和体重须为正整数");
        }
        u.height = q.get("height");
        u.weight = q.get("weight");
        u.nick = empty(q.get("nickName")) ? u.nick : q.get("nickName");
        u.gender = "0".equals(q.get("gender")) ? "0" : "1";
        u.birthday = empty(q.get("birthday")) ? u.birthday : q.get("birthday");
        return map("state", "1", "message", "修改成功");
    }

    private Object uploadAvatar(Map<String, String> q) {
        User u = find(q);
        byte[] img = decode(q.get("imagePath"));
        if (u == null) {
            return map("status", "2", "message", "用户不存在");
        } else if (!isImage(img)) {
            return map("status", "3", "message", "图片格式错误");
        }
        u.avatar = img;
        return map("status", "1", "message", "头像上传成功");
    }

    private Object getSos(Map<String, String> q) {
        User u = find(q);
        return u == null ? map("status", "2", "message", "用户不存在")
                : map("status", "1", "message", "成功", "SOS", u.sos);
    }

    private Object saveSos(Map<String, String> q) {
        User u = find(q);
        if (u == null) {
            return map("status", "2", "message", "用户不存在");
        } else if (!matches(q.get("sos"), MOBILE)) {
            return map("status", "3", "message", "手机号码格式错误");
        }
        u.sos = q.get("sos");
        return map("status", "1", "message", "保存成功");
    }

    // ---- home

    private Object newsList(Map<String, String> q) {
        String region = q.get("regionName");
        String type = q.get("type");
        List<Object> list = new ArrayList<>();
        for (News n : seed.news) {
            if ((empty(region) || empty(n.region) || n.region.equals(region)) && (empty(type) || type.equals(n.type))) {
                list.add(map("info_id", n.id, "title", n.title, "image", n.image, "info_type", n.type,
                        "is_over", over(n) ? "0" : "1", "num", String.valueOf(n.joined.size())));
            }
        }
        return map("code", "1", "message", "成功", "data", list);
    }

    private Object newsDetail(Map<String, String> q) {
        News n = news(q.get("infoid"));
        if (n == null) {
            return map("code", "1", "message", "资讯不存在");
        }
        return map("code", "000", "message", "成功", "data", map("title", n.title, "info_type", n.type,
                "stime", n.stime, "etime", n.etime, "ntype", n.ntype, "description", n.description));
    }

    private Object join(Map<String, String> q) {
        User u = find(q);
        News n = news(q.get("activityID"));
        if (u == null) {
            return map("status", "2", "message", "用户不存在");
        } else if (n == null || !"1".equals(n.type)) {
            return map("status", "3", "message", "活动不存在");
        } else if (!"1".equals(n.ntype)) {
            return map("status", "4", "message", "该活动不能报名");
        } else if (over(n)) {
            return map("status", "5", "message", "活动已结束");
        } else if (!n.joined.add(u.phone)) {
            return map("status", "6", "message", "您已报名该活动");
        }
        return map("status", "1", "message", "报名成功");
    }

    private Object recommend(Map<String, String> q) {
        User u = or(find(q));
        double km = u.energy / kcalPerKm(u);
        return map("status", "1", "message", "成功", "energy_target", String.valueOf(u.energy),
                "stepCountSuggest", String.valueOf(Math.round(km * 1000 / STEP)),
                "time", String.valueOf(Math.round(km / SPEED * 60)), "speed", String.valueOf((int) SPEED));
    }

    private Object actual(Map<String, String> q) {
        User u = or(find(q));
        int metres = metres(u, 2);
        int minutes = 0;
        for (Run r : u.history) {
            minutes += r.date.equals(LocalDate.now()) ? r.minutes : 0;
        }
        long percent = Math.min(100, Math.round(metres / 1000.0 * kcalPerKm(u) * 100 / u.energy));
        return map("status", "1", "message", "成功", "stepCountComplete", String.valueOf(Math.round(metres / STEP)),
                "time", String.valueOf(minutes), "speed", minutes == 0 ? "0" : decimal(metres * 0.06 / minutes, 1),
                "percentComplete", percent + "%");
    }

    private Object modifyPlan(Map<String, String> q) {
        User u = find(q);
        String energy = q.get("energy");
        if (u == null) {
            return map("status", "2", "message", "用户不存在");
        } else if (!matches(energy, "[1-9]\\d{0,3}") || Integer.parseInt(energy) > 3000) {
            return map("status", "3", "message", "请输入1-3000之间的整数");
        }
        u.energy = Integer.parseInt(energy);
        return map("status", "1", "message", "修改成功");
    }

    private Object course(Map<String, String> q) {
        return map("status", "1", "message", "成功", "data", or(find(q)).course);
    }

    private Object history(Map<String, String> q) {
        List<Object> rows = new ArrayList<>();
        for (Run r : or(find(q)).history) {
            rows.add(map("date", r.date.toString(), "time", r.minutes + "分钟",
                    "distants", decimal(r.metres / 1000.0, 2) + "公里", "trailName", r.trail));
        }
        return map("status", "1", "message", "成功", "data", rows);
    }

    // ---- points

    private Object medals(Map<String, String> q) {
        User u = find(q);
        if (u == null) {
            return map("status", "2", "message", "用户不存在");
        }
        u.province = empty(q.get("province")) ? u.province : q.get("province");
        u.city = empty(q.get("city")) ? u.city : q.get("city");
        String[] area = {"nation", "province", "city"};
        String[] period = {"month", "week", "day"};
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            int rank = rank(u, i / 3, i % 3);
            data.add(map("flag" + (i + 1), rank > 0 && rank <= 3 ? "1" : "0",
                    area[i / 3] + "_wide_" + period[i % 3], rank > 0 ? "第" + rank + "名" : ""));
        }
        return map("status", "1", "message", "成功", "data", data);
    }

    /** The user's place by distance in the area (0 nation, 1 province, 2 city) and period; 0 without sport. */
    private int rank(User u, int area, int period) {
        int mine = metres(u, period);
        if (mine == 0) {
            return 0;
        }
        int rank = 1;
        for (User o : users.values()) {
            boolean near = area == 0 || (area == 1 ? o.province.equals(u.province) : o.city.equals(u.city));
            rank += near && metres(o, period) > mine ? 1 : 0;
        }
        return rank;
    }

    private Object sign(Map<String, String> q, boolean signIn) {
        User u = find(q);
        LocalDate today = LocalDate.now();
        String status = u == null ? "2" : "1";
        String message = u == null ? "用户不存在" : "成功";
        if (u != null && signIn) {
            if (u.signed.add(today)) {
                u.points += 5;
                u.earned += 5;
                record(u, "每日签到", 5);
                message = "签到成功";
            } else {
                status = "3";
                message = "今日已签到";
            }
        }
        u = or(u);
        int month = 0;
        for (LocalDate d : u.signed) {
            month += d.withDayOfMonth(1).equals(today.withDayOfMonth(1)) ? 1 : 0;
        }
        Set<LocalDate> days = new HashSet<>();
        for (Run r : u.history) {
            days.add(r.date);
        }
        int metres = metres(u, 3);
        return map("status", status, "message", message, "data", map("totalSignDayNum", String.valueOf(month),
                "totalMiles", String.valueOf(metres), "totalDay", String.valueOf(days.size()),
                "totalConsum", String.valueOf(Math.round(metres / 1000.0 * kcalPerKm(u)))));
    }

    private Object pointRecords(Map<String, String> q) {
        User u = find(q);
        List<Object> rows = or(u).records;
        long size = Math.max(1, number(q.get("pageSize"), 20));
        long from = Math.min(rows.size(), (Math.max(1, number(q.get("currentPage"), 1)) - 1) * size);
        return map("status", u == null ? "2" : "1", "message", u == null ? "用户不存在" : "成功",
                "data", rows.subList((int) from, (int) Math.min(rows.size(), from + size)));
    }

    private Object shop(Map<String, String> q) {
        User u = or(find(q));
        List<Object> list = new ArrayList<>();
        for (Goods g : seed.goods) {
            String state = "1".equals(g.state) && g.stock <= 0 ? "2" : g.state;
            list.add(map("goodsId", g.goodsId, "goodsName", g.goodsName, "goodsPoint", String.valueOf(g.goodsPoint),
                    "goodsPic", g.goodsPic, "goodsState", state, "belong", "0"));
        }
        int level = level(u);
        return map("status", "1", "message", "成功", "goods", list, "data", map("avai_point", String.valueOf(u.points),
                "curr_lev", String.valueOf(level), "next_lev", String.valueOf(level + 1),
                "curr_point", String.valueOf(u.earned), "need_point", String.valueOf(100 - u.earned % 100),
                "complete_rate", String.valueOf(u.earned % 100), "userType", String.valueOf(Math.min(4, level))));
    }

    private Object checkExchange(Map<String, String> q) {
        String why = refusal(find(q), goods(q.get("goodsId")));
        return map("status", "1", "isExchange", why == null ? "1" : "0", "message", why == null ? "可以兑换" : why);
    }

    private Object exchange(Map<String, String> q) {
        User u = find(q);
        Goods g = goods(q.get("goodsId"));
        if (u == null || !u.phone.equals(desUser(q.get("desKey")))) {
            return map("status", "2", "message", "兑换校验失败");
        }
        String why = refusal(u, g);
        if (why != null) {
            return map("status", "3", "message", why);
        }
        u.points -= g.goodsPoint;
        g.stock--;
        record(u, "兑换" + g.goodsName, -g.goodsPoint);
        return map("status", "1", "message", "兑换成功");
    }

    /** Why the user can't have the goods now, or null. */
    private static String refusal(User u, Goods g) {
        if (u == null || u.visitor) {
            return "用户不存在";
        } else if (g == null) {
            return "商品不存在";
        } else if (!"1".equals(g.state)) {
            return "商品暂不可兑换";
        } else if (g.stock <= 0) {
            return "商品已兑完";
        }
        return u.points < g.goodsPoint ? "积分不足" : null;
    }

    /** The user named in desKey (Triple-DES of username_time, Base64), or null. */
    private static String desUser(String desKey) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(AndroidDes3Util.SECRET_KEY.getBytes(StandardCharsets.UTF_8), "DESede"),
                    new IvParameterSpec(AndroidDes3Util.IV.getBytes(StandardCharsets.UTF_8)));
            String plain = new String(cipher.doFinal(Base64.getDecoder().decode(desKey)), StandardCharsets.UTF_8);
            return plain.substring(0, plain.lastIndexOf('_'));
        } catch (Exception e) {
            return null;
        }
    }

    private Object ranking(Map<String, String> q) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (!u.visitor) {
                list.add(u);
            }
        }
        Collections.sort(list, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                int c = b.signed.size() - a.signed.size();
                return c != 0 ? c : metres(b, 3) - metres(a, 3);
            }
        });
        long size = Math.max(1, number(q.get("pageNum"), 50));
        long from = (Math.max(1, number(q.get("pageNo"), 1)) - 1) * size;
        List<Object> rows = new ArrayList<>();
        Object owner = null;
        for (int i = 0; i < list.size(); i++) {
            User u = list.get(i);
            Map<String, Object> row = map("user_id", String.valueOf(u.id), "nick_name", u.nick, "img_url", u.img(),
                    "signNum", u.signed.size(), "gender", "0".equals(u.gender) ? 0 : 1, "rank", i + 1,
                    "total_mileage", decimal(metres(u, 3) / 1000.0, 1),
                    "currentSignState", u.signed.contains(LocalDate.now()) ? 1 : 0);
            if (i >= from && i < from + size) {
                rows.add(row);
            }
            owner = u.phone.equals(q.get("username")) ? row : owner;
        }
        return map("status", "1", "message", "成功", "data", map("rankData", rows, "ownerData", owner));
    }

    // ---- health

    private Object assess(Map<String, String> q) {
        Map<String, Object> answer = map("status", "1", "message", "成功");
        boolean any = false;
        for (int i = 0; i < TESTS.length; i++) {
            String value = q.get((String) TESTS[i][0]);
            String score = "";
            String ext = "";
            if (matches(value, "-?\\d+(\\.\\d+)?")) {
                int s = 1;
                for (double limit : (double[]) TESTS[i][1]) {
                    s += Double.parseDouble(value) >= limit ? 1 : 0;
                }
                score = s + "分";
                ext = TESTS[i][2] + (s <= 2 ? "偏弱，建议加强锻炼" : s == 3 ? "一般，建议坚持锻炼" : "良好，请继续保持");
                any = true;
            }
            answer.put("score" + (i + 1), score);
            answer.put("ext" + (i + 1), ext);
        }
        return any ? answer : map("status", "2", "message", "各项评估值至少填写一个");
    }

    private Object fitnessList(Map<String, String> q) {
        List<Object> rows = new ArrayList<>();
        for (Fitness f : seed.fitness) {
            if (f.idcard.equalsIgnoreCase(String.valueOf(q.get("idcard")))) {
                rows.add(map("id", f.id, "createTime", f.createTime));
            }
        }
        return rows.isEmpty() ? map("status", "3", "message", "此用户还没有体测数据")
                : map("status", "1", "message", "成功", "data", rows);
    }

    private Object fitnessDetail(Map<String, String> q) {
        for (Fitness f : seed.fitness) {
            if (f.id.equals(q.get("id"))) {
                return map("status", "1", "message", "成功",
                        "data", map("createTime", f.createTime, "content", f.content));
            }
        }
        return map("status", "3", "message", "记录不存在");
    }

    // ---- face

    private Object checkFace(Map<String, String> q) {
        return isImage(decode(q.get("imgBase64"))) ? map("status", "1", "message", "人脸检测通过")
                : map("status", "2", "message", "未检测到人脸，请重新采集");
    }

    private Object registerFace(Map<String, String> q) {
        User u = find(q);
        byte[] img = decode(q.get("imgBase64"));
        if (u == null || u.visitor) {
            return map("status", "2", "message", "用户不存在");
        } else if (!isImage(img)) {
            return map("status", "3", "message", "未检测到人脸，请重新采集");
        }
        u.face = img;
        return map("status", "1", "message", "注册人脸成功");
    }

    private Object bindVisitor(Map<String, String> q) {
        User u = find(q);
        User v = users.get(q.get("vistorNo"));
        byte[] img = decode(q.get("imgBase64"));
        if (u == null || u.visitor) {
            return map("status", "2", "data", "0", "message", "用户不存在");
        } else if (v == null || !v.visitor) {
            return map("status", "3", "data", "0", "message", "识别号不存在");
        } else if (!isImage(img)) {
            return map("status", "4", "data", "0", "message", "未检测到人脸，请重新采集");
        }
        u.face = img;
        return map("status", "1", "data", "1", "message", "绑定成功");
    }

    private Object faceLogin(Map<String, String> q) {
        byte[] img = decode(q.get("imgBase64"));
        for (User u : users.values()) {
            if (u.face != null && Arrays.equals(u.face, img)) {
                Map<String, Object> answer = loginAnswer(u);
                answer.put("data", 4);
                answer.put("user_pass", u.password);
                return answer;
            }
        }
        return map("data", 1, "message", "用户不存在");
    }

    // ---- images

    private byte[] image(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        for (User u : users.values()) {
            if (u.avatar != null && path.startsWith("/trail/images/logo_personal/") && name.equals(u.img())) {
                return u.avatar;
            }
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, colour);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- helpers

    private User find(Map<String, String> q) {
        return users.get(q.get("username"));
    }

    /** The user, or a blank one for names the server doesn't know. */
    private static User or(User u) {
        return u != null ? u : new User();
    }

    private News news(String id) {
        for (News n : seed.news) {
            if (n.id.equals(id)) {
                return n;
            }
        }
        return null;
    }

    private Goods goods(String id) {
        for (Goods g : seed.goods) {
            if (g.goodsId.equals(id)) {
                return g;
            }
        }
        return null;
    }

    private static boolean over(News n) {
        return !empty(n.etime) && LocalDateTime.parse(n.etime, TIME).isBefore(LocalDateTime.now());
    }

    /** Metres run in a period: 0 this month, 1 this week, 2 today, 3 ever. */
    private static int metres(User u, int period) {
        LocalDate today = LocalDate.now();
        int metres = 0;
        for (Run r : u.history) {
            boolean in = period == 0 ? r.date.withDayOfMonth(1).equals(today.withDayOfMonth(1))
                    : period == 1 ? !r.date.isBefore(today.with(DayOfWeek.MONDAY))
                    : period != 2 || r.date.equals(today);
            metres += in ? r.metres : 0;
        }
        return metres;
    }

    /** Walking energy per km from the body weight (60 kg if not given). */
    private static double kcalPerKm(User u) {
        return 0.8 * (matches(u.weight, "[1-9]\\d*") ? Integer.parseInt(u.weight) : 60);
    }

    /** One level per 100 points earned. */
    private static int level(User u) {
        return 1 + u.earned / 100;
    }

    private static void record(User u, String source, int points) {
        u.records.add(0, map("time", LocalDateTime.now().format(TIME), "point_source", source,
                "point_val", (points > 0 ? "+" : "") + points));
    }

    private static byte[] decode(String base64) {
        try {
            return base64 == null ? null : Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A JPEG or PNG picture. */
    private static boolean isImage(byte[] b) {
        return b != null && b.length > 8
                && ((b[0] == (byte) 0xFF && b[1] == (byte) 0xD8) || (b[0] == (byte) 0x89 && b[1] == 'P'));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean matches(String s, String regex) {
        return s != null && s.matches(regex);
    }

    private static long number(String s, long fallback) {
        return matches(s, "\\d{1,18}") ? Long.parseLong(s) : fallback;
    }

    private static String decimal(double value, int places) {
        return String.format(Locale.ROOT, "%." + places + "f", value);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Query or form pairs, each value URL-decoded once (kept raw if it is not valid). */
    private static Map<String, String> params(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                    // keep the raw value
                }
                params.put(pair.substring(0, eq), value);
            }
        }
        return params;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }
}
