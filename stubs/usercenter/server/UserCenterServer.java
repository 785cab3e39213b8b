// Stand-in for the user-centre server: a small HTTP server on 127.0.0.1 that keeps accounts, SMS
// codes, sessions and tickets in memory and answers the SDK's form posts with
// {"code":..,"message":..,"data":..}. Codes sent by SMS are read back with lastCode (as the user
// reads the SMS); carrierToken registers the phone a one-click login token stands for (as the
// carrier's gateway would answer the server). The signed JSON requests carry their fields in
// "data", a JSON text inside a JSON string, which is AES/CBC-encrypted and Base64-encoded when
// the app's key and IV are set here with aes (as the app's AesEncrypterV3 does).
package usercenter.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class UserCenterServer {
    public static class Account {
        public long passid;
        public String phone;
        public String username;
        public String nickname;
        public String password;
        public String openId;
        public String email;
        public String avatar;
        public String qqOpenId;
        public String regTime;
    }

    private static class Session {
        Account account;
        String syncCode;
        String fp;
        String emailToken;
        String phoneToken;
        String ticket;
        String cookie;
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextPassid = new AtomicLong(10001);
    private final Map<Long, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> carrierTokens = new ConcurrentHashMap<>();
    /** Password-recovery tokens: token to the account it resets. */
    private final Map<String, Long> resetTokens = new ConcurrentHashMap<>();
    private final List<Session> sessions = new ArrayList<>();
    private String aesKey;
    private String aesIv;
    /** Every request: path and form fields, in order. */
    public final List<Map<String, String>> requests = new ArrayList<>();
    /** Told each request's path and the code and message it is answered with. */
    public java.util.function.Consumer<String> onAnswer;

    public UserCenterServer() throws IOException {
        this(0);
    }

    public UserCenterServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    public void carrierToken(String token, String phone) {
        carrierTokens.put(token, phone);
    }

    /** The app's request-encryption key and IV, as the server keeps them for the app. */
    public void aes(String key, String iv) {
        aesKey = key;
        aesIv = iv;
    }

    /** The fields of a signed request's data. */
    private Map<String, String> data(String data) throws Exception {
        if (aesKey != null) {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(aesIv.getBytes(StandardCharsets.UTF_8)));
            data = new String(cipher.doFinal(java.util.Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
        }
        Map<String, String> fields = new LinkedHashMap<>();
        gson.fromJson(gson.fromJson(data, String.class), Map.class).forEach((k, v) -> fields.put(String.valueOf(k), String.valueOf(v)));
        return fields;
    }

    public synchronized Account account(String phone) {
        for (Account a : accounts.values()) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            // Each part's text fields go into the form; a file part is kept as its byte count.
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
                int name = part.indexOf("name=\"");
                int split = part.indexOf("\r\n\r\n");
                if (name < 0 || split < 0) {
                    continue;
                }
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                String value = part.substring(split + 4, part.length() - 2);
                form.put(key, part.contains("filename=") ? String.valueOf(value.length()) : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            body = "";
        }
        String error = null;
        if (type.startsWith("application/json")) {
            gson.fromJson(body, Map.class).forEach((k, v) -> form.put(String.valueOf(k), String.valueOf(v)));
            try {
                form.putAll(data(form.get("data")));
            } catch (Exception e) {
                error = "data 无法解密";
            }
            body = "";
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> reply;
        synchronized (this) {
            Map<String, String> logged = new LinkedHashMap<>(form);
            logged.put("path", path);
            requests.add(logged);
            reply = error != null ? reply(400, error, null) : answer(path, form);
        }
        if (onAnswer != null) {
            onAnswer.accept(path + " -> " + reply.get("code") + " " + reply.get("message"));
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("message", message);
        r.put("data", data);
        return r;
    }

    private String token(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append("0123456789abcdef".charAt(random.nextInt(16)));
        }
        return sb.toString();
    }

    /** The account of a phone, or of a WeChat ("wx:") or QQ ("qq:") open id; a new one at first. */
    private Account accountFor(String phone, String openId) {
        boolean qq = openId != null && openId.startsWith("qq:");
        for (Account a : accounts.values()) {
            if ((phone != null && phone.equals(a.phone)) || (openId != null && openId.equals(qq ? a.qqOpenId : a.openId))) {
                return a;
            }
        }
        Account a = new Account();
        a.passid = nextPassid.getAndIncrement();
        a.phone = phone;
        if (qq) {
            a.qqOpenId = openId;
        } else {
            a.openId = openId;
        }
        a.username = phone != null ? phone : (qq ? "qq_" : "wx_") + a.passid;
        a.nickname = "用户" + a.passid;
        a.regTime = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        accounts.put(a.passid, a);
        return a;
    }

    /** The first login step: a session known by syncCode and fp, traded for a ticket next. */
    private Map<String, Object> loggedIn(Account account) {
        Session s = new Session();
        s.account = account;
        s.syncCode = token(16);
        s.fp = token(8);
        sessions.add(s);
        Map<String, Object> data = new HashMap<>();
        data.put("syncCode", s.syncCode);
        data.put("fp", s.fp);
        return reply(200, "ok", data);
    }

    private Session bySync(Map<String, String> form) {
        for (Session s : sessions) {
            if (s.syncCode.equals(form.get("syncCode")) && s.fp.equals(form.get("fp")) && accounts.containsKey(s.account.passid)) {
                return s;
            }
        }
        return null;
    }

    private Session byTicket(String ticket) {
        for (Session s : sessions) {
            if (s.ticket != null && s.ticket.equals(ticket) && accounts.containsKey(s.account.passid)) {
                return s;
            }
        }
        return null;
    }

    private Map<String, Object> ticket(Session s) {
        s.ticket = token(24);
        s.cookie = "I=" + s.account.passid + "&t=" + token(8);
        Map<String, Object> data = new HashMap<>();
        data.put("tokenStatus", "1");
        data.put("ticketStatus", "1");
        data.put("ticket", s.ticket);
        data.put("syncCode", s.syncCode);
        data.put("fp", s.fp);
        data.put("i", s.cookie);
        return reply(200, "ok", data);
    }

    private Map<String, Object> user(Account a) {
        Map<String, Object> u = new HashMap<>();
        u.put("passid", a.passid);
        u.put("uid", String.valueOf(a.passid));
        u.put("phone", a.phone);
        u.put("username", a.username);
        u.put("nickname", a.nickname);
        u.put("avatar", a.avatar);
        u.put("email", a.email);
        return u;
    }

    /** The account a recovering user names: its username, phone or email. */
    private Account byName(String name) {
        for (Account a : accounts.values()) {
            if (name != null && (name.equals(a.username) || name.equals(a.phone) || name.equals(a.email))) {
                return a;
            }
        }
        return null;
    }

    private static String mask(String s) {
        if (s == null) {
            return null;
        }
        int at = s.indexOf('@');
        return at > 0 ? s.charAt(0) + "***" + s.substring(at) : s.substring(0, 3) + "****" + s.substring(s.length() - 4);
    }

    private static Map<String, Object> third(String openId, long passid) {
        return openId == null ? null : Map.of("nickname", (openId.startsWith("wx:") ? "微信用户" : "QQ用户") + passid);
    }

    private Map<String, Object> answer(String path, Map<String, String> f) {
        String phone = f.get("phone");
        switch (path) {
            case "/v4/login/phone/sendCode":
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return reply(400, "手机号格式不正确", null);
                }
                smsCodes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
                return reply(200, "验证码已发送", null);
            case "/v4/login/phone": {
                String code = smsCodes.get(phone);
                if (code == null || !code.equals(f.get("code"))) {
                    return reply(402, "验证码错误", null);
                }
                smsCodes.remove(phone);
                return loggedIn(accountFor(phone, null));
            }
            case "/v4/login/wx":
                if (f.get("code") == null || f.get("code").isEmpty()) {
                    return reply(403, "微信授权失败", null);
                }
                return loggedIn(accountFor(null, "wx:" + f.get("code")));
            case "/v4/login/qq":
                if (f.get("accessToken") == null || f.get("accessToken").isEmpty()) {
                    return reply(403, "QQ授权失败", null);
                }
                return loggedIn(accountFor(null, "qq:" + f.get("accessToken")));
            case "/v4/login/fastVerify": {
                String carrierPhone = carrierTokens.remove(String.valueOf(f.get("accessToken")));
                if (carrierPhone == null) {
                    return reply(403, "一键登录校验失败", null);
                }
                return loggedIn(accountFor(carrierPhone, null));
            }
            case "/v4/login/password":
                for (Account a : accounts.values()) {
                    if (a.username.equals(f.get("username")) && a.password != null && a.password.equals(f.get("password"))) {
                        return loggedIn(a);
                    }
                }
                return reply(400, "账号或密码错误", null);
            case "/v3/user/cloud/query":
                return reply(200, "ok", new HashMap<>());
            case "/v4/ticket/get": {
                Session s = bySync(f);
                return s == null ? reply(200, "ok", Map.of("tokenStatus", "0", "ticketStatus", "0")) : ticket(s);
            }
            case "/v4/ticket/autoLogin": {
                Session s = byTicket(f.get("ticket"));
                return s == null ? reply(200, "ok", Map.of("tokenStatus", "0", "ticketStatus", "0")) : ticket(s);
            }
            case "/v4/password/find": {
                Account a = byName(f.get("username"));
                if (a == null) {
                    return reply(404, "账号不存在", null);
                }
                Map<String, Object> data = new HashMap<>();
                data.put("username", a.username);
                data.put("phone", mask(a.phone));
                data.put("email", mask(a.email));
                return reply(200, "ok", data);
            }
            case "/v4/password/find/sendCode": {
                Account a = byName(f.get("username"));
                String to = a == null ? null : "email".equals(f.get("way")) ? a.email : a.phone;
                if (to == null) {
                    return reply(400, "账号未绑定" + ("email".equals(f.get("way")) ? "邮箱" : "手机"), null);
                }
                smsCodes.put(to, String.valueOf(100000 + random.nextInt(900000)));
                return reply(200, "验证码已发送", new HashMap<>());
            }
            case "/v4/password/find/checkCode": {
                Account a = byName(f.get("username"));
                String to = a == null ? null : "email".equals(f.get("way")) ? a.email : a.phone;
                if (to == null || !String.valueOf(smsCodes.get(to)).equals(f.get("code"))) {
                    return reply(402, "验证码错误", null);
                }
                smsCodes.remove(to);
                String token = token(16);
                resetTokens.put(token, a.passid);
                return reply(200, "ok", Map.of("token", token));
            }
            case "/v4/password/find/reset": {
                Long passid = resetTokens.get(String.valueOf(f.get("token")));
                Account a = byName(f.get("username"));
                if (passid == null || a == null || a.passid != passid) {
                    return reply(403, "验证已过期，请重新找回", null);
                }
                String password = String.valueOf(f.get("password"));
                if (password.length() < 6 || password.length() > 16) {
                    return reply(400, "密码长度须为6-16位", null);
                }
                resetTokens.remove(f.get("token"));
                a.password = password;
                return reply(200, "ok", null);
            }
            default:
                break;
        }
        // A request that carries a ticket is of that ticket's session, whatever syncCode it sends.
        Session s = f.containsKey("ticket") ? byTicket(f.get("ticket")) : bySync(f);
        if (s == null) {
            return reply(401, "登录已失效，请重新登录", null);
        }
        switch (path) {
            case "/v4/user/info":
                return reply(200, "ok", user(s.account));
            case "/v4/user/logout":
                sessions.remove(s);
                return reply(200, "已退出", null);
            case "/v4/user/nickname/edit":
                if (f.get("nickname") == null || f.get("nickname").isEmpty()) {
                    return reply(400, "昵称不能为空", null);
                }
                s.account.nickname = f.get("nickname");
                return reply(200, "修改成功", Map.of("nickname", s.account.nickname));
            case "/v4/user/password/set":
                if (f.get("password") == null || f.get("password").length() < 6) {
                    return reply(400, "密码至少6位", null);
                }
                s.account.password = f.get("password");
                return reply(200, "设置成功", new HashMap<>());
            case "/v4/user/email/sendCode": {
                // "oldBind" mails the address already bound; otherwise the address given.
                String email = "oldBind".equals(f.get("act")) ? s.account.email : f.get("email");
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[a-z]+")) {
                    return reply(400, "邮箱格式不正确", null);
                }
                smsCodes.put(email, String.valueOf(100000 + random.nextInt(900000)));
                return reply(200, "验证码已发送", new HashMap<>());
            }
            case "/v4/user/email/checkCode":
                if (s.account.email == null || !String.valueOf(smsCodes.get(s.account.email)).equals(f.get("code"))) {
                    return reply(402, "验证码错误", null);
                }
                smsCodes.remove(s.account.email);
                s.emailToken = token(16);
                return reply(200, "ok", Map.of("token", s.emailToken));
            case "/v4/user/email/edit":
                // Replacing a bound address needs the token of the old address's check.
                if (s.account.email != null && !String.valueOf(s.emailToken).equals(f.get("token"))) {
                    return reply(403, "请先验证原邮箱", null);
                }
                if (f.get("email") == null || !String.valueOf(smsCodes.get(f.get("email"))).equals(f.get("code"))) {
                    return reply(402, "验证码错误", null);
                }
                smsCodes.remove(f.get("email"));
                s.emailToken = null;
                s.account.email = f.get("email");
                return reply(200, "绑定成功", new HashMap<>());
            case "/v4/user/phone/sendCode": {
                // "oldBind" texts the phone already bound; "newBind" the new phone, once the old one is checked.
                String to = "oldBind".equals(f.get("act")) ? s.account.phone : f.get("phone");
                if (to == null || !to.matches("1\\d{10}")) {
                    return reply(400, "手机号格式不正确", null);
                }
                if ("newBind".equals(f.get("act")) && s.account.phone != null && !String.valueOf(s.phoneToken).equals(f.get("token"))) {
                    return reply(403, "请先验证原手机", null);
                }
                smsCodes.put(to, String.valueOf(100000 + random.nextInt(900000)));
                return reply(200, "验证码已发送", null);
            }
            case "/v4/user/phone/checkOld":
                if (s.account.phone == null || !String.valueOf(smsCodes.get(s.account.phone)).equals(f.get("code"))) {
                    return reply(402, "验证码错误", null);
                }
                smsCodes.remove(s.account.phone);
                s.phoneToken = token(16);
                return reply(200, "ok", Map.of("token", s.phoneToken));
            case "/v4/user/phone/edit":
                if (s.account.phone != null && s.phoneToken == null) {
                    return reply(403, "请先验证原手机", null);
                }
                // fall through: the new phone is bound as /bind does
            case "/v4/user/phone/bind": {
                String newPhone = f.get("phone");
                if (newPhone == null || !String.valueOf(smsCodes.get(newPhone)).equals(f.get("code"))) {
                    return reply(402, "验证码错误", null);
                }
                Account holder = account(newPhone);
                if (holder != null && holder != s.account) {
                    return reply(400, "该手机号已绑定其他账号", null);
                }
                smsCodes.remove(newPhone);
                s.phoneToken = null;
                s.account.phone = newPhone;
                return reply(200, "绑定成功", new HashMap<>());
            }
            case "/v4/user/third/nickname": {
                Map<String, Object> data = new HashMap<>();
                data.put("qq", third(s.account.qqOpenId, s.account.passid));
                data.put("weixin", third(s.account.openId, s.account.passid));
                return reply(200, "ok", data);
            }
            case "/v4/user/third/bind":
                if (f.get("token") == null || f.get("token").isEmpty()) {
                    return reply(10008, "绑定失败", null);
                }
                if ("qq".equals(f.get("type"))) {
                    s.account.qqOpenId = "qq:" + f.get("token");
                } else {
                    s.account.openId = "wx:" + f.get("token");
                }
                return reply(200, "绑定成功", new HashMap<>());
            case "/v4/user/third/unbind":
                // An account without a phone would be left with no way to log in.
                if (s.account.phone == null) {
                    return reply(400, "请先绑定手机号", null);
                }
                if ("qq".equals(f.get("type"))) {
                    s.account.qqOpenId = null;
                } else {
                    s.account.openId = null;
                }
                return reply(200, "解绑成功", "");
            case "/v4/user/avatar/upload":
                if (!f.containsKey("uploadFile") || "0".equals(f.get("uploadFile"))) {
                    return reply(400, "请选择图片", null);
                }
                s.account.avatar = url() + "/avatar/" + s.account.passid + ".jpg";
                return reply(200, "上传头像成功", Map.of("avatarUrl", s.account.avatar));
            case "/v4/user/logoff/guide": {
                // The account's own way to prove it: its password, else a code sent to its phone.
                String way = s.account.password != null ? "pwd" : s.account.phone != null ? "phone" : "noway";
                Map<String, Object> guide = new HashMap<>();
                guide.put("logoffWay", way);
                guide.put("phone", s.account.phone);
                guide.put("regTime", s.account.regTime);
                return reply(200, "ok", guide);
            }
            case "/v4/user/logoff/sendCode":
                if (s.account.phone == null) {
                    return reply(400, "未绑定手机", null);
                }
                smsCodes.put(s.account.phone, String.valueOf(100000 + random.nextInt(900000)));
                return reply(200, "验证码已发送", null);
            case "/v4/user/logoff":
                if ("pwd".equals(f.get("way")) && !String.valueOf(s.account.password).equals(f.get("code"))) {
                    return reply(402, "密码错误", null);
                }
                if ("phone".equals(f.get("way")) && !String.valueOf(smsCodes.get(s.account.phone)).equals(f.get("code"))) {
                    return reply(402, "验证码错误", null);
                }
                // Without proof only an account with neither a password nor a phone goes.
                if (!"pwd".equals(f.get("way")) && !"phone".equals(f.get("way")) && (s.account.password != null || s.account.phone != null)) {
                    return reply(403, "请验证后注销", null);
                }
                accounts.remove(s.account.passid);
                sessions.remove(s);
                return reply(200, "注销成功", null);
            default:
                return reply(404, "unknown api " + path, null);
        }
    }
}
