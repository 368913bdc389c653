/*
 * Stand-in for the SDK's own server (accounts and sign-in, agreements, account deletion, payment
 * orders and notices, the report upload), which can't be had here. A plain HTTP server on
 * 127.0.0.1, at the port of the config's msHost setting, keeping its state in memory and
 * answering from the request with the envelope {"code":0,"msg":"…","data":…}; a non-zero code is
 * a failure.
 */
package host;

import android.net.Uri;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.ms.sdk.utils.ResourceUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class BackendServer {
    public static final int OK = 0;
    public static final int NOT_LOGGED_IN = 10010;
    public static final int SESSION_EXPIRED = 10011;
    public static final int BAD_TOKEN = 10012;
    public static final int ALREADY_BOUND = 10013;
    public static final int UNKNOWN_PATH = 10404;

    private static HttpServer server;
    private static int port;

    /**
     * Decides whether a purchase notice shows a payment: this server can check no purchase with
     * Google Play, so it answers unpaid. Only tests put another check here.
     */
    public interface PaymentCheck {
        boolean paid(JsonObject order, JsonObject notice);
    }

    public static PaymentCheck paymentCheck = new PaymentCheck() {
        @Override
        public boolean paid(JsonObject order, JsonObject notice) {
            return false;
        }
    };

    static final class Player {
        String playerId;
        boolean newPlayer = true;
        boolean isVisitor;
        int playerFlag;
        final JsonObject extend = new JsonObject();
        final Map<String, String> binds = new HashMap<>();
    }

    /** What a request handler answers: the envelope's code, message and data. */
    static final class Answer {
        final int code;
        final String msg;
        final JsonElement data;

        Answer(int code, String msg, JsonElement data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    static final class Request {
        final String name;
        final Map<String, String> headers = new HashMap<>();
        JsonObject body = new JsonObject();
        Uri uri;

        Request(String name) {
            this.name = name;
        }

        String param(String key) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                return body.get(key).getAsString();
            }
            return uri.getQueryParameter(key);
        }
    }

    private static final Map<String, Player> players = new HashMap<>();
    private static final Map<String, String> byDevice = new HashMap<>();
    private static final Map<String, String> byThirdParty = new HashMap<>();
    private static final Map<String, String> sessions = new HashMap<>();
    private static final Map<String, String> sessionTypes = new HashMap<>();
    private static final Map<String, JsonObject> orders = new HashMap<>();
    private static int reportsReceived;

    private BackendServer() {
    }

    /** Starts the server once; a port already served (by an earlier start) is left as it is. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        BackendServer.port = port;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    /** Serves again at the port of the last start, with the same state. */
    public static void start() throws IOException {
        start(port);
    }

    /** Stops serving, as an unreachable server would; start serves again with the same state. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** How many report log events the server has received. */
    public static synchronized int reportsReceived() {
        return reportsReceived;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Request request = new Request(exchange.getRequestURI().getPath().replaceAll(".*/", ""));
            request.uri = Uri.parse(exchange.getRequestURI().toString());
            for (String name : new String[]{"appId", "deviceId", "sessionId", "lang"}) {
                request.headers.put(name, exchange.getRequestHeaders().getFirst(name));
            }
            String text = ResourceUtils.read(exchange.getRequestBody(), "UTF-8");
            if (!text.trim().isEmpty()) {
                request.body = JsonParser.parseString(text).getAsJsonObject();
            }
            synchronized (BackendServer.class) {
                answer = answer(exchange.getRequestURI().getPath(), request);
            }
        } catch (RuntimeException e) {
            answer = new Answer(500, "bad request: " + e, null);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", answer.code);
        envelope.addProperty("msg", answer.msg);
        envelope.add("data", answer.data);
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Answer ok(JsonElement data) {
        return new Answer(OK, "ok", data);
    }

    private static Answer answer(String path, Request request) {
        if (path.startsWith("/ms-player/sdk_/player/post/")) {
            return account(request);
        }
        if (path.equals("/ms-payment/sdk_/payment-api/client/order/create")) {
            return createOrder(request);
        }
        if (path.equals("/ms-payment/sdk_/payment-api/client/notice/sync")) {
            return notice(request);
        }
        if (path.startsWith("/ms-pcsys/sdk_/privacyAgreement/")) {
            return agreement(request);
        }
        if (path.equals("/ms-dlog/sdk_/report/upload")) {
            reportsReceived += request.body.getAsJsonArray("events").size();
            return ok(null);
        }
        return new Answer(UNKNOWN_PATH, "unknown path " + path, null);
    }

    // ---------------------------------------------------------------- agreements

    private static Answer agreement(Request request) {
        String title = request.name.equals("getUserAgreement") ? "User Agreement"
                : request.name.equals("getPrivacyPolicy") ? "Privacy Policy" : null;
        if (title == null) {
            return new Answer(UNKNOWN_PATH, request.name + " is not served here", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("version", "1");
        data.addProperty("content", "<html><body><h1>" + title + "</h1><p>The " + title + " of this game, for "
                + request.param("platform") + ".</p></body></html>");
        return ok(data);
    }

    // ---------------------------------------------------------------- payment

    private static Answer createOrder(Request request) {
        Player player = sessionPlayer(request);
        if (player == null) {
            return new Answer(NOT_LOGGED_IN, "please log in", null);
        }
        JsonObject order = request.body.deepCopy();
        String orderNo = "MS" + (System.currentTimeMillis() * 100 + orders.size());
        order.addProperty("orderNo", orderNo);
        order.addProperty("sdkPlayerId", player.playerId);
        orders.put(orderNo, order);
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", orderNo);
        return ok(data);
    }

    private static Answer notice(Request request) {
        JsonObject order = orders.get(request.param("orderNo"));
        if (order == null) {
            return new Answer(113007, "no such order", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", request.param("orderNo"));
        data.addProperty("paymentState", paymentCheck.paid(order, request.body) ? "SUCCESS" : "FAIL");
        return ok(data);
    }

    // ---------------------------------------------------------------- accounts

    private static Answer account(Request request) {
        switch (request.name) {
            case "guestLogin":
                return guestLogin(request);
            case "autoLogin":
                return autoLogin(request);
            case "thirdLogin":
                return thirdLogin(request);
            case "regionLocation":
                return regionLocation(request);
            case "logout": case "playerInfo": case "queryBind": case "bindLogin":
            case "userinfoUpload": case "cancelAccount": case "revocationCancelAccount":
                break;
            default:
                return new Answer(UNKNOWN_PATH, request.name + " is not served here", null);
        }
        Player player = sessionPlayer(request);
        if (player == null) {
            return new Answer(NOT_LOGGED_IN, "please log in", null);
        }
        switch (request.name) {
            case "logout":
                sessions.remove(request.headers.get("sessionId"));
                return ok(null);
            case "playerInfo":
                return ok(playerJson(player));
            case "queryBind":
                return ok(bindList(player));
            case "bindLogin":
                return bindLogin(request, player);
            case "userinfoUpload":
                for (String key : new String[]{"gdprCountry", "gdprBirthday"}) {
                    player.extend.addProperty(key, request.param(key));
                }
                return ok(playerJson(player));
            case "cancelAccount":
                player.playerFlag = 2;
                return ok(null);
            default: // revocationCancelAccount
                player.playerFlag = 0;
                return ok(null);
        }
    }

    private static Player sessionPlayer(Request request) {
        String playerId = sessions.get(String.valueOf(request.headers.get("sessionId")));
        return playerId == null ? null : players.get(playerId);
    }

    /** A new player, whose id follows from the device or third-party user it is first known by. */
    private static Player newPlayer(boolean visitor, String key) {
        Player player = new Player();
        long hash = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits();
        player.playerId = String.valueOf(10000000 + Math.floorMod(hash, 90000000L));
        player.isVisitor = visitor;
        player.extend.addProperty("gdprCountry", "");
        player.extend.addProperty("gdprBirthday", "");
        players.put(player.playerId, player);
        return player;
    }

    private static JsonObject playerJson(Player player) {
        JsonObject json = new JsonObject();
        json.addProperty("playerId", player.playerId);
        json.addProperty("nickName", "Player" + player.playerId);
        json.addProperty("avatarUrl", "");
        json.addProperty("openId", UUID.nameUUIDFromBytes(player.playerId.getBytes(StandardCharsets.UTF_8)).toString());
        json.addProperty("phoneNumber", "");
        json.addProperty("phoneBound", false);
        json.addProperty("realNameVerified", false);
        json.addProperty("passwordSetted", false);
        json.addProperty("newPlayer", player.newPlayer);
        json.addProperty("isMinors", false);
        json.addProperty("age", 0);
        json.addProperty("isVisitor", player.isVisitor);
        json.addProperty("playerFlag", player.playerFlag);
        json.add("extend", player.extend.deepCopy());
        return json;
    }

    /** A new session for the player, answered as the login result. */
    private static Answer loggedIn(Request request, Player player, String loginType, String thirdPartyId) {
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, player.playerId);
        sessionTypes.put(sessionId, loginType);
        JsonObject result = new JsonObject();
        JsonObject playerJson = playerJson(player);
        playerJson.addProperty("gameId", request.headers.get("appId"));
        result.add("player", playerJson);
        result.addProperty("sessionId", sessionId);
        result.addProperty("loginType", loginType);
        result.addProperty("lastLoginTime", System.currentTimeMillis());
        result.addProperty("thirdPartyOpenId", thirdPartyId == null ? "" : thirdPartyId);
        result.addProperty("thirdPartyUnionId", thirdPartyId == null ? "" : thirdPartyId);
        player.newPlayer = false;
        return ok(result);
    }

    private static Answer guestLogin(Request request) {
        String deviceId = request.param("deviceId");
        if (deviceId == null || deviceId.isEmpty()) {
            return new Answer(BAD_TOKEN, "deviceId is required", null);
        }
        String playerId = byDevice.get(deviceId);
        Player player = playerId == null ? newPlayer(true, deviceId) : players.get(playerId);
        byDevice.put(deviceId, player.playerId);
        return loggedIn(request, player, "GUEST", null);
    }

    private static Answer autoLogin(Request request) {
        String sessionId = request.param("sessionId");
        String playerId = sessions.get(String.valueOf(sessionId));
        if (playerId == null || !playerId.equals(request.param("playerId"))) {
            return new Answer(SESSION_EXPIRED, "session expired, please log in again", null);
        }
        sessions.remove(sessionId);
        String loginType = sessionTypes.remove(sessionId);
        Player player = players.get(playerId);
        return loggedIn(request, player, loginType, player.binds.get(loginType));
    }

    /** The user id a third-party token names: its middle part is Base64 JSON with "sub". */
    static String tokenUser(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            String claims = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING), StandardCharsets.UTF_8);
            JsonElement sub = JsonParser.parseString(claims).getAsJsonObject().get("sub");
            return sub == null ? null : sub.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Answer thirdLogin(Request request) {
        String loginType = request.param("loginType");
        String user = tokenUser(request.param("token"));
        if (user == null || loginType == null) {
            return new Answer(BAD_TOKEN, "the " + loginType + " token was not accepted", null);
        }
        String key = loginType + ":" + user;
        String playerId = byThirdParty.get(key);
        Player player = playerId == null ? newPlayer(false, key) : players.get(playerId);
        player.binds.put(loginType, user);
        byThirdParty.put(key, player.playerId);
        return loggedIn(request, player, loginType, user);
    }

    private static Answer bindLogin(Request request, Player player) {
        String loginType = request.param("loginType");
        String user = tokenUser(request.param("token"));
        if (user == null || loginType == null) {
            return new Answer(BAD_TOKEN, "the " + loginType + " token was not accepted", null);
        }
        String key = loginType + ":" + user;
        String owner = byThirdParty.get(key);
        if (owner != null && !owner.equals(player.playerId)) {
            return new Answer(ALREADY_BOUND, "this " + loginType + " account is bound to another player", null);
        }
        byThirdParty.put(key, player.playerId);
        player.binds.put(loginType, user);
        player.isVisitor = false;
        return ok(bindList(player));
    }

    private static JsonObject bindList(Player player) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> bind : player.binds.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("loginType", bind.getKey());
            item.addProperty("thirdPartyOpenId", bind.getValue());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("playerId", player.playerId);
        data.add("bindList", list);
        return data;
    }

    private static Answer regionLocation(Request request) {
        Locale locale = Locale.forLanguageTag(String.valueOf(request.headers.get("lang")));
        JsonObject data = new JsonObject();
        data.addProperty("type", request.param("type"));
        data.addProperty("country", locale.getCountry());
        data.addProperty("language", locale.getLanguage());
        return ok(data);
    }
}
