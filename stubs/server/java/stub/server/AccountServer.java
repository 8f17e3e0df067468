/*
 * Stand-in for the account, order and tracking server (sign-in and billing service) that UserNetwork, XSDK,
 * TrackEventUtil and TrackReport call. Users live in memory; for tests and the example only, on 127.0.0.1:18650.
 * Requests: POST JSON. Answers: {"code":0,"msg":...,"data":{...}}; errors 1001-2000; unknown path: HTTP 404.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;

public class AccountServer {
    private static AccountServer instance;
    private final KeyPair keys;
    private final Random rnd = new Random();
    private final Map<Long, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> orders = new HashSet<>();
    private final List<String> tracks = new ArrayList<>();
    private long nextId = 100000;
    private int realNameSwitch = 1;
    private boolean paid;

    private AccountServer() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        keys = g.generateKeyPair();
    }

    /** starts the server once, later calls return it */
    public static synchronized AccountServer start() {
        if (instance == null) {
            try {
                AccountServer s = new AccountServer();
                HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", 18650), 0);
                h.createContext("/", s::handle);
                h.start();
                instance = s;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized void setRealNameSwitch(int s) {
        realNameSwitch = s;
    }

    public synchronized void setPaid(boolean p) {
        paid = p;
    }

    /** bodies posted to /track and track events, newest last */
    public synchronized List<String> tracks() {
        return new ArrayList<>(tracks);
    }

    public synchronized void reset() {
        users.clear();
        codes.clear();
        orders.clear();
        tracks.clear();
        realNameSwitch = 1;
        paid = false;
    }

    private void handle(HttpExchange ex) {
        try {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            String body = buf.toString("UTF-8");
            String path = ex.getRequestURI().getPath().substring(1);
            JSONObject r;
            synchronized (this) {
                if (path.equals("track")) {
                    tracks.add(body);
                    r = ok("ok", null);
                } else {
                    r = answer(path, JSON.parseObject(body));
                }
            }
            byte[] out = r == null ? new byte[0] : r.toJSONString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(r == null ? 404 : 200, r == null ? -1 : out.length);
            if (r != null) {
                ex.getResponseBody().write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private JSONObject answer(String p, JSONObject q) {
        switch (p) {
            case "game/config":
                return ok("ok", new JSONObject().fluentPut("qq_appid", "1101000001").fluentPut("wx_appid", "wx0f00000000000001")
                        .fluentPut("rsa_public_key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())));
            case "track/event":
                tracks.add(q.toJSONString());
                return ok("ok", null);
            case "user/phone_code":
                codes.put(q.getString("phone"), String.format("%06d", rnd.nextInt(1000000)));
                return ok("验证码已发送", null);
            case "user/rand_account":
                return ok("ok", new JSONObject().fluentPut("account", "xf" + (100000 + rnd.nextInt(900000)))
                        .fluentPut("password", Integer.toString(100000000 + rnd.nextInt(900000000), 36)));
            case "user/quick_register":
                if (byName(q.getString("account")) != null) {
                    return err(1002, "账号已存在");
                }
                return login(newUser(q.getString("account"), decrypt(q.getString("password")), null));
            case "user/account_login": {
                JSONObject u = byName(q.getString("account"));
                String pwd = decrypt(q.getString("password"));
                if (u == null || pwd == null || !pwd.equals(u.getString("pwd"))) {
                    return err(1003, "账号或密码错误");
                }
                return login(u);
            }
            case "user/wechat_login":
                return login(byNameOrNew("wx_" + q.getString("code")));
            case "user/qq_login":
                return login(byNameOrNew("qq_" + q.getString("openid")));
            case "order/pay":
                if (!orders.contains(q.getString("order_id"))) {
                    return err(1006, "订单不存在");
                }
                return ok(paid ? "支付成功" : "订单未支付", new JSONObject().fluentPut("paid", paid));
            case "user/phone_login":
            case "user/phone_select_login":
            case "user/phone_accounts":
            case "user/reset_password":
                return byPhone(p, q);
            case "user/realname":
            case "user/certification":
            case "order/create":
                return byToken(p, q);
            default:
                return null;
        }
    }

    // calls with phone + SMS code
    private JSONObject byPhone(String p, JSONObject q) {
        String phone = q.getString("phone");
        String code = codes.get(phone);
        if (code == null || !code.equals(q.getString("code"))) {
            return err(1001, "验证码错误");
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : users.values()) {
            if (phone.equals(u.getString("phone"))) {
                list.add(u);
            }
        }
        if (p.equals("user/phone_login")) {
            if (list.isEmpty()) {
                list.add(newUser(phone, null, phone));
            }
            return list.size() == 1 ? login(list.get(0)) : ok("请选择账号", accounts(list).fluentPut("uid", 0));
        }
        if (p.equals("user/phone_accounts")) {
            return ok("ok", accounts(list));
        }
        JSONObject u = users.get(q.getLong("uid"));
        if (u == null || !list.contains(u)) {
            return err(1005, "账号不存在");
        }
        if (p.equals("user/phone_select_login")) {
            return login(u);
        }
        u.put("pwd", decrypt(q.getString("password")));
        return ok("密码重置成功", null);
    }

    // calls of a signed-in user (uid + token)
    private JSONObject byToken(String p, JSONObject q) {
        JSONObject u = users.get(q.getLong("uid"));
        if (u == null || !u.getString("accessToken").equals(q.getString("token"))) {
            return err(1004, "登录已失效，请重新登录");
        }
        if (p.equals("order/create")) {
            String id = "XO" + nextId++;
            orders.add(id);
            return ok("下单成功", new JSONObject().fluentPut("order_id", id));
        }
        String id = u.getString("identity");
        if (p.equals("user/certification")) {
            return ok("ok", new JSONObject().fluentPut("real_name_switch", realNameSwitch).fluentPut("identity", id == null ? "" : id)
                    .fluentPut("age", id == null ? -1 : age(id)).fluentPut("has_adult", id == null ? -1 : age(id) >= 18 ? 1 : 0));
        }
        id = q.getString("identity");
        u.fluentPut("identity", id).fluentPut("real_name", q.getString("realname")).put("idcard_status", 1);
        return ok("实名认证成功", null);
    }

    private static int age(String id) {
        String birth = id.length() == 15 ? "19" + id.substring(6, 12) : id.substring(6, 14);
        return Period.between(LocalDate.parse(birth, DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now(ZoneOffset.UTC)).getYears();
    }

    private JSONObject accounts(List<JSONObject> list) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject u : list) {
            l.add(new JSONObject().fluentPut("uid", u.get("uid")).fluentPut("username", u.get("username")));
        }
        return new JSONObject().fluentPut("userList", l);
    }

    /** also for tests: a second account on a phone */
    public synchronized JSONObject newUser(String name, String pwd, String phone) {
        long id = nextId++;
        JSONObject u = new JSONObject().fluentPut("uid", id).fluentPut("username", name).fluentPut("pwd", pwd)
                .fluentPut("phone", phone).fluentPut("idcard_status", 0);
        users.put(id, u);
        return u;
    }

    private JSONObject byName(String name) {
        for (JSONObject u : users.values()) {
            if (u.getString("username").equals(name)) {
                return u;
            }
        }
        return null;
    }

    private JSONObject byNameOrNew(String name) {
        JSONObject u = byName(name);
        return u != null ? u : newUser(name, null, null);
    }

    private JSONObject login(JSONObject u) {
        u.put("accessToken", Long.toHexString(rnd.nextLong()));
        JSONObject d = new JSONObject().fluentPut("uid", u.get("uid")).fluentPut("username", u.get("username"))
                .fluentPut("accessToken", u.get("accessToken")).fluentPut("idcard_status", u.get("idcard_status"));
        if (u.containsKey("identity")) {
            d.put("idcard_info", new JSONObject().fluentPut("real_name", u.get("real_name")).fluentPut("card_no", u.get("identity")));
        }
        return ok("登录成功", d);
    }

    private String decrypt(String text) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject ok(String msg, JSONObject data) {
        return new JSONObject().fluentPut("code", 0).fluentPut("msg", msg).fluentPut("data", data == null ? new JSONObject() : data);
    }

    private static JSONObject err(int code, String msg) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg);
    }
}
