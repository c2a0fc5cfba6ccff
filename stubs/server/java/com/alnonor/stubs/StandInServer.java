/*
 * Stand-in server (stubs/): replaces the servers the app's core services talk to, which cannot be
 * had here: the config page, the translations page, the authentication (login) service, the ajax
 * service, the player API, the push server (data/push.json; the config's images are in
 * data/images) and the web pages the app's web views load (a plain page at each other address).
 * It answers on this machine's loopback from the data files in
 * stubs/server/data: a plain sign-in stand-in that checks the credentials of users.json, issues
 * HS256-signed JWTs (key made at start) and accepts for renewal, logout and the ajax session only
 * tokens it issued and has not revoked. Per login.json it asks for a captcha after failed logins
 * and issues and checks the second-step codes of the users that have one; a user whose terms are
 * not accepted gets a terms token at the ajax login. What a user is sent (codes) or shown as a
 * picture (captchas) is also written to outbox.txt in the data folder and to the output. The sportsbook's
 * websocket is SportsbookSocket, on the next port, started once for the JVM. The geolocation
 * verifier's licence server refuses every licence; the reality check's intervals and wagering are
 * per user (realitycheck.json).
 * A multi-state app's config page of each state is config.json with that state's part of
 * states.json laid over it.
 * Start: in-process with new StandInServer(dataDir, port).start(), or on its own with
 * stubs/server/run.sh.
 */
package com.alnonor.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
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
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.StandardOpenOption;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Base64;
import javax.imageio.ImageIO;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {

    public static final int PORT = 18080;
    static final String SCRIPT_ID = "CF3B8F08-DC7A-45BC-8A10-EA78DE5055E8";
    static final long TOKEN_LIFETIME_SECONDS = 3600;

    private final Path dataDir;
    private final int port;
    private final Gson gson = new Gson();
    private final byte[] signingKey = new byte[32];
    private final Set<String> sessionTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> revokedTokens = ConcurrentHashMap.newKeySet();
    /** ajax session cookie -> player id */
    private final Map<String, String> ajaxSessions = new ConcurrentHashMap<>();
    /** storable password token -> username */
    private final Map<String, String> storablePasswords = new ConcurrentHashMap<>();
    /** push device id -> its registration fields and what it sent */
    private final Map<String, JsonObject> pushDevices = new ConcurrentHashMap<>();
    /** username -> failed logins in a row */
    private final Map<String, Integer> failedLogins = new ConcurrentHashMap<>();
    /** captcha cookie -> the word of its picture */
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** first step token -> the second step waiting for its code */
    private final Map<String, SecondStep> secondSteps = new ConcurrentHashMap<>();
    /** terms token -> the token of the login that waits for the terms */
    private final Map<String, String> termsTokens = new ConcurrentHashMap<>();
    private final Set<String> termsAccepted = ConcurrentHashMap.newKeySet();
    /** player id -> the logins since start, latest first; ajax session -> the logins before it */
    private final Map<String, JsonArray> logins = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> lastLogins = new ConcurrentHashMap<>();
    private final Map<String, Integer> intervals = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public StandInServer(Path dataDir, int port) {
        this.dataDir = dataDir;
        this.port = port;
        new SecureRandom().nextBytes(signingKey);
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
        new StandInServer(data, port).start();
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/ and ws://127.0.0.1:" + (port + 1) + "/socket serving " + data.toAbsolutePath());
    }

    public StandInServer start() throws IOException {
        // answers go out at once, not held back by Nagle's algorithm against the client's delayed ACK
        System.setProperty("sun.net.httpserver.nodelay", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        SportsbookSocket.startOnce(dataDir.resolve("sportsbook.json"), port + 1);
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.equals("/config")) {
                page(exchange, read("config.json"));
            } else if (path.startsWith("/config/")) {
                JsonObject state = JsonParser.parseString(read("states.json")).getAsJsonObject()
                        .getAsJsonObject(path.substring("/config/".length()));
                if (state == null) {
                    json(exchange, 404, object("errorCode", "NOT_FOUND"));
                } else {
                    JsonObject config = JsonParser.parseString(read("config.json")).getAsJsonObject();
                    overlay(config, state);
                    page(exchange, config.toString());
                }
            } else if (path.equals("/translations/applocalization-v2")) {
                page(exchange, read("translations.json"));
            } else if (path.startsWith("/login/auth/v2/getTokenBySiteId/")) {
                String token = UUID.randomUUID().toString();
                sessionTokens.add(token);
                json(exchange, 200, object("sessionToken", token));
            } else if (path.equals("/login/auth/v2/login") && method.equals("POST")) {
                login(exchange, body(exchange));
            } else if (path.equals("/login/auth/v2/second-step-login") && method.equals("POST")) {
                secondStepLogin(exchange, body(exchange));
            } else if (path.equals("/captcha")) {
                captcha(exchange);
            } else if (path.equals("/login/auth/v2/token-login") && method.equals("POST")) {
                JsonObject body = body(exchange);
                String username = storablePasswords.get(body.get("storablePasswordToken").getAsString());
                if (username == null || !username.equals(body.get("username").getAsString())) {
                    json(exchange, 401, object("message", "INVALID_CREDENTIALS"));
                } else {
                    json(exchange, 200, object("token", issueToken(user(username))));
                }
            } else if (path.equals("/login/auth/v2/renew-token") && method.equals("POST")) {
                JsonObject claims = bearerClaims(exchange);
                if (claims == null) {
                    json(exchange, 401, object("message", "INVALID_TOKEN"));
                } else {
                    revokedTokens.add(bearer(exchange));
                    json(exchange, 200, object("token", issueToken(userById(claims.get("PlayerId").getAsString()))));
                }
            } else if (path.equals("/login/auth/v2/logout") && method.equals("POST")) {
                if (bearerClaims(exchange) == null) {
                    json(exchange, 401, object("message", "INVALID_TOKEN"));
                } else {
                    revokedTokens.add(bearer(exchange));
                    json(exchange, 200, new JsonObject());
                }
            } else if (path.startsWith("/login/")) {
                // CIAM connect: no user of this stand-in needs it
                json(exchange, 400, object("message", "NOT_SUPPORTED"));
            } else if (path.equals("/ajax/login") && method.equals("POST")) {
                String token = form(exchange).get("token");
                JsonObject claims = token == null ? null : claims(token);
                if (claims == null) {
                    json(exchange, 200, object("errorCode", "INVALID_TOKEN"));
                } else if (!userById(claims.get("PlayerId").getAsString()).get("termsAccepted").getAsBoolean()
                        && !termsAccepted.contains(claims.get("PlayerId").getAsString())) {
                    String tcToken = UUID.randomUUID().toString();
                    termsTokens.put(tcToken, token);
                    json(exchange, 200, object("tcToken", tcToken));
                } else {
                    ajaxLogin(exchange, token, claims.get("PlayerId").getAsString());
                }
            } else if (path.equals("/ajax/acceptTermsAndConditions") && method.equals("POST")) {
                String token = termsTokens.remove(String.valueOf(form(exchange).get("tcToken")));
                JsonObject claims = token == null ? null : claims(token);
                if (claims == null) {
                    json(exchange, 200, object("errorCode", "INVALID_TOKEN"));
                } else {
                    termsAccepted.add(claims.get("PlayerId").getAsString());
                    ajaxLogin(exchange, token, claims.get("PlayerId").getAsString());
                }
            } else if (path.startsWith("/ajax/")) {
                ajax(exchange, path.substring("/ajax/".length()));
            } else if (path.startsWith("/player/")) {
                player(exchange, path.substring("/player/".length()));
            } else if (path.startsWith("/push/") && method.equals("POST")) {
                push(exchange, path.substring("/push/".length()));
            } else if (path.startsWith("/geolocation/")) {
                geolocation(exchange, path.substring("/geolocation/".length()));
            } else if (path.startsWith("/reality-check/v1/")) {
                realityCheck(exchange, path.substring("/reality-check/v1/".length()), method);
            } else if (path.startsWith("/images/") && Files.isRegularFile(image(path))) {
                send(exchange, 200, "image/png", Files.readAllBytes(image(path)));
            } else if (method.equals("GET")) {
                send(exchange, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>Page</title></head><body></body></html>");
            } else {
                json(exchange, 404, object("errorCode", "NOT_FOUND"));
            }
        } catch (RuntimeException e) {
            json(exchange, 400, object("errorCode", "BAD_REQUEST"));
        } finally {
            exchange.close();
        }
    }

    private void ajax(HttpExchange exchange, String call) throws IOException {
        String session = cookie(exchange, "AJAXSESSION");
        JsonObject user = session == null ? null : userById(ajaxSessions.getOrDefault(session, ""));
        if (user == null) {
            json(exchange, 401, object("errorCode", "NOT_LOGGED_IN"));
            return;
        }
        switch (call) {
            case "logout":
                ajaxSessions.remove(session);
                json(exchange, 200, new JsonObject());
                break;
            case "userInfo":
                json(exchange, 200, ajaxUserInfo(user, ""));
                break;
            case "balances":
                json(exchange, 200, object("CombinedData", gson.toJson(user.get("balance"))));
                break;
            case "openBets":
                text(exchange, user.get("openBets").getAsString());
                break;
            case "userStatus":
                text(exchange, user.get("status").getAsString());
                break;
            case "lastLoginData":
                JsonObject data = new JsonObject();
                data.add("LastLogins", lastLogins.get(session));
                data.add("NetLosses", user.get("netLosses"));
                data.add("UserName", user.get("username"));
                data.add("Operator", settings().get("operator"));
                json(exchange, 200, data);
                break;
            default:
                json(exchange, 404, object("errorCode", "NOT_FOUND"));
        }
    }

    private void player(HttpExchange exchange, String call) throws IOException {
        JsonObject claims = bearerClaims(exchange);
        String[] parts = call.split("/");
        // v1/players/{id} and inbox/v1/players/{id}/messages/inbox/count
        String playerId = call.startsWith("inbox/") ? parts[3] : parts[2];
        if (claims == null || !claims.get("PlayerId").getAsString().equals(playerId)) {
            json(exchange, 401, object("errorCode", "INVALID_TOKEN"));
            return;
        }
        JsonObject user = userById(playerId);
        if (call.startsWith("inbox/")) {
            json(exchange, 200, user.getAsJsonObject("inbox"));
        } else {
            JsonObject profile = new JsonObject();
            for (String field : new String[]{"firstName", "lastName", "email", "dateOfBirth"}) profile.add(field, user.get(field));
            JsonObject settings = new JsonObject();
            for (String field : new String[]{"currencyCode", "oddsStyleId"}) settings.add(field, user.get(field));
            JsonObject panel = new JsonObject();
            panel.add("user", profile);
            panel.add("settings", settings);
            json(exchange, 200, panel);
        }
    }

    /**
     * The geolocation verifier (data/geolocation.json): its licence server refuses every licence,
     * so no geolocation token is ever issued and none is found valid; it answers the public IP that
     * its data holds (change it there), and invalidates a logged-in user's token.
     */
    private void geolocation(HttpExchange exchange, String call) throws IOException {
        JsonObject claims = bearerClaims(exchange);
        if (call.equals("public-ip")) {
            json(exchange, 200, object("ip", JsonParser.parseString(read("geolocation.json")).getAsJsonObject().get("publicIp").getAsString()));
        } else if (claims == null) {
            json(exchange, 401, object("errorMessage", "INVALID_TOKEN"));
        } else if (call.startsWith("license/")) {
            JsonObject refusal = object("errorMessage", "No licence is issued for this device");
            refusal.addProperty("errorCode", 403);
            json(exchange, 403, refusal);
        } else if (call.equals("customer-location")) {
            JsonObject refusal = object("errorMessage", "The geolocation token is not valid");
            refusal.addProperty("customerStatus", false);
            json(exchange, 200, refusal);
        } else if (call.equals("invalidate-token") && exchange.getRequestMethod().equals("POST")) {
            JsonObject invalidated = new JsonObject();
            invalidated.addProperty("customerID", claims.get("PlayerId").getAsInt());
            json(exchange, 200, invalidated);
        } else {
            json(exchange, 404, object("errorCode", "NOT_FOUND"));
        }
    }

    /**
     * The reality check's interval, read and set per user (data/realitycheck.json, by player id,
     * sets the starting ones), and the wagering of the user's session.
     */
    private void realityCheck(HttpExchange exchange, String call, String method) throws IOException {
        JsonObject claims = bearerClaims(exchange);
        if (claims == null) {
            json(exchange, 401, object("errorCode", "INVALID_TOKEN"));
            return;
        }
        String playerId = claims.get("PlayerId").getAsString();
        JsonObject data = JsonParser.parseString(read("realitycheck.json")).getAsJsonObject().getAsJsonObject(playerId);
        if (call.equals("Interval") && method.equals("PUT")) {
            intervals.put(playerId, body(exchange).get("intervalInMinutes").getAsInt());
            json(exchange, 200, interval(intervals.get(playerId)));
        } else if (call.equals("Interval")) {
            json(exchange, 200, interval(intervals.getOrDefault(playerId, data == null ? -1 : data.get("intervalInMinutes").getAsInt())));
        } else if (call.equals("WageringInformation")) {
            json(exchange, 200, data == null ? new JsonObject() : data.getAsJsonObject("wagering"));
        } else {
            json(exchange, 404, object("errorCode", "NOT_FOUND"));
        }
    }

    private static JsonObject interval(int intervalInMinutes) {
        JsonObject interval = new JsonObject();
        interval.addProperty("intervalInMinutes", intervalInMinutes);
        return interval;
    }

    /**
     * The push server: registers the devices of the app keys in push.json, giving each a device
     * id, and keeps what registered devices send: hits, sessions and the messages they received.
     */
    private void push(HttpExchange exchange, String call) throws IOException {
        Map<String, String> fields = form(exchange);
        boolean knownApp = JsonParser.parseString(read("push.json")).getAsJsonObject().getAsJsonArray("appKeys")
                .contains(JsonParser.parseString("\"" + fields.getOrDefault("appkey", "") + "\""));
        String deviceId = fields.getOrDefault("device_id", "");
        JsonObject answer = new JsonObject();
        if (!knownApp) {
            answer.addProperty("code", 401);
            answer.addProperty("success", false);
            answer.addProperty("message", "UNKNOWN_APP");
        } else if (call.equals("device")) {
            if (!pushDevices.containsKey(deviceId)) deviceId = String.valueOf(100000 + pushDevices.size());
            JsonObject device = pushDevices.computeIfAbsent(deviceId, id -> new JsonObject());
            fields.forEach(device::addProperty);
            answer.addProperty("code", 200);
            answer.addProperty("success", true);
            answer.addProperty("id", deviceId);
        } else if (!pushDevices.containsKey(deviceId)) {
            answer.addProperty("code", 404);
            answer.addProperty("success", false);
            answer.addProperty("message", "UNKNOWN_DEVICE");
        } else if (call.equals("hits") || call.equals("sessions") || call.equals("received")) {
            JsonObject device = pushDevices.get(deviceId);
            if (!device.has(call)) device.add(call, new JsonArray());
            JsonArray kept = device.getAsJsonArray(call);
            if (call.equals("received")) kept.add(fields.get("id"));
            else JsonParser.parseString(fields.get(call)).getAsJsonArray().forEach(kept::add);
            answer.addProperty("code", 200);
            answer.addProperty("success", true);
            answer.addProperty("count", kept.size());
        } else {
            answer.addProperty("code", 404);
            answer.addProperty("success", false);
        }
        json(exchange, 200, answer);
    }

    /** What the push server keeps of a registered device: its registration fields and what it sent. */
    public JsonObject pushDevice(String deviceId) {
        return pushDevices.get(deviceId);
    }

    // --- login

    private static final class SecondStep {
        final JsonObject user;
        final String code;
        final long expiresAt;
        final boolean rememberMe;
        int wrongCodes;

        SecondStep(JsonObject user, String code, long expiresAt, boolean rememberMe) {
            this.user = user;
            this.code = code;
            this.expiresAt = expiresAt;
            this.rememberMe = rememberMe;
        }
    }

    private JsonObject settings() {
        return JsonParser.parseString(read("login.json")).getAsJsonObject();
    }

    /**
     * From the failed login that reaches captchaAfterFailedLogins on, a login needs the word of
     * the last captcha picture this client fetched.
     */
    private void login(HttpExchange exchange, JsonObject body) throws IOException {
        String name = body.get("name").getAsString();
        int captchaAfter = settings().get("captchaAfterFailedLogins").getAsInt();
        if (failedLogins.getOrDefault(name, 0) >= captchaAfter) {
            String word = captchas.remove(String.valueOf(cookie(exchange, "CAPTCHA")));
            if (word == null || !word.equals(body.get("captchaValue").getAsString())) {
                json(exchange, 400, error("INVALID_CAPTCHA", "captcha"));
                return;
            }
        }
        JsonObject user = user(name);
        if (user == null || !user.get("password").getAsString().equals(body.get("password").getAsString())) {
            int failed = failedLogins.merge(name, 1, Integer::sum);
            json(exchange, failed >= captchaAfter ? 400 : 401, failed >= captchaAfter ? error("INVALID_CREDENTIALS", "captcha") : error("INVALID_CREDENTIALS"));
            return;
        }
        failedLogins.remove(name);
        boolean rememberMe = body.has("rememberMe") && body.get("rememberMe").getAsBoolean();
        if (!user.has("twoStep")) {
            json(exchange, 200, signIn(user, rememberMe));
            return;
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        String firstStepToken = UUID.randomUUID().toString();
        long lifetime = settings().get("codeLifetimeSeconds").getAsLong();
        secondSteps.put(firstStepToken, new SecondStep(user, code, System.currentTimeMillis() + lifetime * 1000, rememberMe));
        String type = user.get("twoStep").getAsString();
        outbox((type.equals("GA") ? "authenticator app of " + name : type + " to " + user.get("email").getAsString()) + ": login code " + code);
        JsonObject result = object("firstStepToken", firstStepToken);
        result.addProperty("twoStepAuthType", type);
        json(exchange, 200, result);
    }

    /** A code is good until it expires; maxCodeAttempts wrong codes end the second step. */
    private void secondStepLogin(HttpExchange exchange, JsonObject body) throws IOException {
        String firstStepToken = body.get("firstStepToken").getAsString();
        SecondStep step = secondSteps.get(firstStepToken);
        if (step == null) {
            json(exchange, 401, error("INVALID_TOKEN"));
        } else if (System.currentTimeMillis() >= step.expiresAt) {
            secondSteps.remove(firstStepToken);
            json(exchange, 400, error("CODE_EXPIRED"));
        } else if (!step.code.equals(body.get("verificationCode").getAsString())) {
            boolean tooMany = ++step.wrongCodes >= settings().get("maxCodeAttempts").getAsInt();
            if (tooMany) secondSteps.remove(firstStepToken);
            json(exchange, 400, error(tooMany ? "TOO_MANY_ATTEMPTS_TRY_LATER" : "CODE_NOT_VALID"));
        } else {
            secondSteps.remove(firstStepToken);
            json(exchange, 200, signIn(step.user, step.rememberMe));
        }
    }

    private JsonObject signIn(JsonObject user, boolean rememberMe) {
        JsonObject result = object("token", issueToken(user));
        if (rememberMe) {
            String storable = UUID.randomUUID().toString();
            storablePasswords.put(storable, user.get("username").getAsString());
            result.addProperty("storablePassword", storable);
        }
        return result;
    }

    /** A picture of a word of captchaWords; the word is kept for the next login of this client. */
    private void captcha(HttpExchange exchange) throws IOException {
        JsonArray words = settings().getAsJsonArray("captchaWords");
        String word = words.get(random.nextInt(words.size())).getAsString();
        String id = UUID.randomUUID().toString();
        captchas.put(id, word);
        outbox("captcha picture: " + word);
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(160, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        graphics.drawString(word, 16, 34);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().add("Set-Cookie", "CAPTCHA=" + id + "; Path=/");
        json(exchange, 200, object("captchaImage", Base64.getEncoder().encodeToString(png.toByteArray())));
    }

    /** Opens the ajax session of a login and records the login; the session shows the ones before. */
    private void ajaxLogin(HttpExchange exchange, String token, String playerId) throws IOException {
        String session = UUID.randomUUID().toString();
        ajaxSessions.put(session, playerId);
        JsonArray before = logins.computeIfAbsent(playerId, id -> userById(id).getAsJsonArray("lastLogins").deepCopy());
        lastLogins.put(session, before.deepCopy());
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        JsonObject login = object("Application", "Sportsbook app");
        login.addProperty("DeviceType", "Mobile");
        login.addProperty("IP", exchange.getRemoteAddress().getAddress().getHostAddress());
        login.addProperty("LastSessionStartDate", now.toLocalDate().toString());
        login.addProperty("LastSessionStartTime", now.toLocalTime().withNano(0).toString());
        JsonArray after = new JsonArray();
        after.add(login);
        after.addAll(before);
        logins.put(playerId, after);
        exchange.getResponseHeaders().add("Set-Cookie", "AJAXSESSION=" + session + "; Path=/ajax");
        json(exchange, 200, ajaxUserInfo(userById(playerId), token));
    }

    private void outbox(String message) throws IOException {
        Files.writeString(dataDir.resolve("outbox.txt"), message + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        System.out.println("stand-in server: " + message);
    }

    private static JsonObject error(String message, String... fields) {
        JsonObject error = object("message", message);
        if (fields.length > 0) {
            JsonArray list = new JsonArray();
            for (String field : fields) list.add(field);
            JsonObject detail = new JsonObject();
            detail.add("fields", list);
            error.add("detail", detail);
        }
        return error;
    }

    /** The ajax user info array, positions as in the app's AjaxUserInfoIndexes. */
    private JsonArray ajaxUserInfo(JsonObject user, String jwt) {
        JsonArray info = new JsonArray();
        info.add(Long.parseLong(user.get("playerId").getAsString()));
        info.add(user.get("username"));
        info.add(user.get("freeBets"));
        info.add(user.get("freeSpinsCount"));
        info.add(0);
        info.add("");
        info.add(0);
        info.add("");
        info.add(UUID.randomUUID().toString());
        info.add(jwt);
        return info;
    }

    // --- tokens

    private String issueToken(JsonObject user) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("PlayerId", user.get("playerId").getAsString());
        claims.addProperty("jti", UUID.randomUUID().toString());
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + TOKEN_LIFETIME_SECONDS);
        String unsigned = base64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + base64(gson.toJson(claims));
        return unsigned + "." + sign(unsigned);
    }

    /** The claims of a token this server issued, not revoked and not expired; else null. */
    private JsonObject claims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3 || revokedTokens.contains(token)) return null;
        if (!MessageDigest.isEqual(sign(parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII),
                parts[2].getBytes(StandardCharsets.US_ASCII))) return null;
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        return claims.get("exp").getAsLong() > System.currentTimeMillis() / 1000 ? claims : null;
    }

    private String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
    }

    private JsonObject bearerClaims(HttpExchange exchange) {
        String token = bearer(exchange);
        return token == null ? null : claims(token);
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    // --- data and HTTP

    private JsonObject user(String username) {
        for (var element : JsonParser.parseString(read("users.json")).getAsJsonArray()) {
            if (element.getAsJsonObject().get("username").getAsString().equals(username)) return element.getAsJsonObject();
        }
        return null;
    }

    /** Lays [from] over [into]: objects key by key, any other value in place of the one there. */
    private static void overlay(JsonObject into, JsonObject from) {
        for (var entry : from.entrySet()) {
            if (entry.getValue().isJsonObject() && into.get(entry.getKey()) instanceof JsonObject) {
                overlay(into.getAsJsonObject(entry.getKey()), entry.getValue().getAsJsonObject());
            } else {
                into.add(entry.getKey(), entry.getValue());
            }
        }
    }

    private JsonObject userById(String playerId) {
        for (var element : JsonParser.parseString(read("users.json")).getAsJsonArray()) {
            if (element.getAsJsonObject().get("playerId").getAsString().equals(playerId)) return element.getAsJsonObject();
        }
        return null;
    }

    private String read(String name) {
        try {
            return Files.readString(dataDir.resolve(name));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject body(HttpExchange exchange) throws IOException {
        return JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new ConcurrentHashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) fields.put(java.net.URLDecoder.decode(kv[0], StandardCharsets.UTF_8), java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String cookie(HttpExchange exchange, String name) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header == null) return null;
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) return kv[1];
        }
        return null;
    }

    private static JsonObject object(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    private void page(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><script id=\"" + SCRIPT_ID + "\">" + json + "</script></head><body></body></html>");
    }

    private void json(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(body));
    }

    private void text(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "text/plain; charset=utf-8", body);
    }

    /** An image file of data/images; a path that leaves that folder names none. */
    private Path image(String path) {
        Path images = dataDir.resolve("images");
        Path file = images.resolve(path.substring("/images/".length())).normalize();
        return file.startsWith(images) ? file : images.resolve("-");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
