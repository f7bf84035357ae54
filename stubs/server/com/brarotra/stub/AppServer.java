// Stand-in for the app's server (mapi/...), run on 127.0.0.1 by the start command and the tests.
// It speaks the app's own protocol: the body is the AES text of {"pageQueryReq":..,"data":{..}} under
// the app's key constant, the reply is the AES text of AppHttpResponse{code,msg,systemTimeStamp,data},
// code 0 = success; multipart uploads come in plain. Accounts are kept per device id, in memory.
package com.brarotra.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AppServer {
    /** The app's key constant, as its cipher helper holds it. */
    static final String KEY = "REPLACE_WITH_KEY";

    /** One account, as the app's UserInfoBean names its fields. */
    public static final class Account {
        public int accountId;
        public String accountCode;
        public String headAvatar = "";
        public String nickname = "";
        public String accessChannelCode = "";
        public String exclusiveInviteCode;
        public String registerTime;
        public int isRegister = 1;
        public int isBindingWechatAccount;
        public int isOnceLogout;
        public String randomId;
        public int isLogout;
        public int userLevel = 1;
        public int seriesLoginDay = 1;
        public int newWelfareFlag;
        public float firstPreEcpm = -1f;
        public int gold;
        public int totalVideoNum;
        public int todayVideoNum;
        public int bannedFlag;
        /** 1 while today's short-video play rewards are on. */
        public int dailyShortVideoRewardFlag = 1;
        public transient String wechatCode;
        public transient List<String> reports = new CopyOnWriteArrayList<>();
    }

    /** Thrown by a route to answer with an error code (code != 0) and its message. */
    public static final class Refused extends RuntimeException {
        final int code;

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, BiFunction<Account, JsonObject, Object>> routes = new LinkedHashMap<>();
    /** Accounts by device id. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** The ad gateway's channel policy (api/v2/getChannelInfo): ads on, not a compliant channel. */
    public final Map<String, Object> channelInfo = new ConcurrentHashMap<>();
    /** Ad actions logged to the gateway (operateCode of each api/v2/uploadAdvertLog), and compliance uploads. */
    public final List<String> adLogs = new CopyOnWriteArrayList<>();
    /** Each request's path, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** Global config ids and int values served by get_global_info (id -> {intVal, intStart, intEnd, strVal}). */
    public final Map<Integer, Object[]> globalConfig = new ConcurrentHashMap<>();
    private HttpServer server;

    public AppServer() {
        globalConfig.put(1, new Object[]{200, null, null, null});
        globalConfig.put(2, new Object[]{null, null, null, "10001"});
        globalConfig.put(10, new Object[]{3, null, null, null});
        globalConfig.put(25, new Object[]{20, null, null, null});
        globalConfig.put(28, new Object[]{3, null, null, null});
        globalConfig.put(35, new Object[]{1, null, null, null});

        List<Map<String, Object>> placements = new ArrayList<>();
        String[][] ids = {{"1", "splash001"}, {"3", "native001"}, {"5", "reward001"}, {"6", "interstitial001"}, {"7", "superred001"}};
        for (String[] id : ids) placements.add(Map.of("placementType", Integer.parseInt(id[0]), "placementId", id[1]));
        channelInfo.put("excitationSwitch", 1);
        channelInfo.put("adPolicyId", 1);
        channelInfo.put("clickLauncherProtocol", 0);
        channelInfo.put("channel", "1");
        channelInfo.put("policyDetails", placements);
        channelInfo.put("misclickSwitch", 0);
        channelInfo.put("isCompliance", 0);
        channelInfo.put("ascribeChannel", "");
        routes.put("api/v2/getChannelInfo", (a, d) -> channelInfo);
        routes.put("api/v2/uploadCompliance", (a, d) -> {
            adLogs.add("COMPLIANCE");
            return Map.of();
        });
        routes.put("api/v2/securityCertificate", (a, d) -> "");

        routes.put("mapi/global/get_global_info", (a, d) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            globalConfig.forEach((id, v) -> {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", id);
                item.put("intVal", v[0]);
                item.put("intStart", v[1]);
                item.put("intEnd", v[2]);
                item.put("strVal", v[3]);
                list.add(item);
            });
            return Map.of("globalConfigDtoList", list);
        });
        routes.put("mapi/session/register_login", (a, d) -> a);
        routes.put("mapi/global/record_last_startup_time", (a, d) -> report(a, "startup " + d));
        routes.put("mapi/session/sendShearPlateMsg", (a, d) -> {
            report(a, "invite " + str(d, "msg"));
            return Map.of("code", "0", "msg", "");
        });
        routes.put("mapi/session/binding", (a, d) -> {
            a.wechatCode = str(d, "code");
            a.isBindingWechatAccount = 1;
            a.isLogout = 0;
            a.isOnceLogout = 0;
            return Map.of();
        });
        routes.put("mapi/session/login", (a, d) -> {
            a.isLogout = 0;
            return Map.of();
        });
        routes.put("mapi/session/logout", (a, d) -> {
            a.isOnceLogout = 1;
            return Map.of();
        });
        routes.put("mapi/buried/exit_app", (a, d) -> report(a, "exit " + str(d, "seconds")));
        routes.put("mapi/buried/user_behavior", (a, d) -> report(a, "behavior " + str(d, "userBehaviorType")));
        AppRoutes.install(this);
        DramaRoutes.install(this);
        SuperRedRoutes.install(this);
        WithdrawRoutes.install(this);
        AdsRoutes.install(this);
    }

    /** Serves a path: the handler gets the caller's account and the request's "data" object, and returns the reply's data. */
    public void route(String path, BiFunction<Account, JsonObject, Object> handler) {
        routes.put(path, handler);
    }

    private Object report(Account a, String what) {
        a.reports.add(what);
        return Map.of();
    }

    private static String str(JsonObject data, String name) {
        return data.has(name) && !data.get(name).isJsonNull() ? data.get(name).getAsString() : "";
    }

    /** Starts on 127.0.0.1 at the port (0 takes a free one) and returns the base URL, ending in '/'. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public Account account(String deviceId) {
        return accounts.computeIfAbsent(deviceId, id -> {
            Account a = new Account();
            a.accountId = 10000 + accounts.size() + 1;
            a.accountCode = String.valueOf(a.accountId);
            a.exclusiveInviteCode = "I" + a.accountId;
            a.randomId = id;
            a.registerTime = String.valueOf(System.currentTimeMillis());
            return a;
        });
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        calls.add(path);
        String deviceId = String.valueOf(exchange.getRequestHeaders().getFirst("device_id"));
        String sign = md5("clientType=2&deviceId=" + deviceId + "&ts=" + exchange.getRequestHeaders().getFirst("ts"));
        Account account = account(deviceId);
        BiFunction<Account, JsonObject, Object> route = routes.get(path);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("systemTimeStamp", System.currentTimeMillis());
        reply.put("data", null);
        if (route == null) {
            reply.put("code", 404);
            reply.put("msg", "no such api: " + path);
        } else if (path.startsWith("mapi/") && !sign.equals(exchange.getRequestHeaders().getFirst("sign"))) {
            reply.put("code", 401);
            reply.put("msg", "bad sign");
        } else {
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject data = new JsonObject();
            if (!contentType.startsWith("multipart/")) {
                String json = body.isEmpty() ? "" : crypt(Cipher.DECRYPT_MODE, body);
                JsonObject whole = json.isBlank() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
                // The app's form posts come as {"pageQueryReq":{page,pageSize},"data":{..}}; the gateway's bodies as they are.
                data = whole.has("data") && whole.get("data").isJsonObject() ? whole.getAsJsonObject("data") : whole;
                if (whole.has("pageQueryReq")) data.add("pageQueryReq", whole.get("pageQueryReq"));
            }
            try {
                reply.put("data", route.apply(account, data));
                reply.put("code", 0);
                reply.put("msg", "");
            } catch (Refused refused) {
                reply.put("code", refused.code);
                reply.put("msg", refused.getMessage());
            }
        }
        byte[] out = crypt(Cipher.ENCRYPT_MODE, gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/ECB/PKCS5Padding under the MD5 of the key, Base64 text: the app's body cipher. */
    static String crypt(int mode, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(KEY.getBytes(StandardCharsets.UTF_8)), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        System.out.println("app server at " + new AppServer().start(port));
    }
}
