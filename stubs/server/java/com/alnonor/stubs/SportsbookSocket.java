/*
 * Stand-in (stubs/) for the sportsbook's websocket server, which cannot be had here: part of the
 * stand-in server. It answers the RPC calls of the app's socket client (GetSports, GetLeagues,
 * GetEvents, Unsubscribe) from stubs/server/data/sportsbook.json, in the odds style the connection
 * asks for, and sends a subscriber of events the later prices that the file gives, each after its
 * delay. The websocket protocol is okhttp's mockwebserver (served by Maven Central). Delays run on
 * the Rx computation scheduler, so a test that drives that clock drives them too. It runs once for
 * the JVM, as a real server outlives an app's session: the app's socket client, which lives as long
 * as the app's process, stays connected while the tests start and stop the other stand-ins.
 */
package com.alnonor.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

final class SportsbookSocket {

    private final Path dataFile;
    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();

    private SportsbookSocket(Path dataFile) {
        this.dataFile = dataFile;
    }

    /** Starts the socket on [port] unless this JVM runs it already (the mark is a System property,
     * as Robolectric loads these classes anew in each sandbox). */
    static synchronized void startOnce(Path dataFile, int port) throws IOException {
        if (System.getProperty("standin.socket") != null) return;
        new SportsbookSocket(dataFile).start(port);
        System.setProperty("standin.socket", String.valueOf(port));
    }

    private void start(int port) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                if (!url.encodedPath().equals("/socket")) return new MockResponse().setResponseCode(404);
                return new MockResponse().withWebSocketUpgrade(new Connection(url.queryParameter("oddStyle")));
            }
        });
        server.start(InetAddress.getLoopbackAddress(), port);
    }

    /** One client's connection: its odds style and its subscriptions by request id. */
    private final class Connection extends WebSocketListener {
        private final String oddStyle;
        private final Map<String, Disposable> subscriptions = new ConcurrentHashMap<>();

        Connection(String oddStyle) {
            this.oddStyle = oddStyle == null ? "decimal" : oddStyle;
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            JsonObject request = JsonParser.parseString(text).getAsJsonObject();
            String id = request.get("id").getAsString();
            JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
            JsonObject data = JsonParser.parseString(read()).getAsJsonObject();
            switch (request.get("method").getAsString()) {
                case "GetSports":
                    JsonArray asked = params.has("sportIds") ? params.getAsJsonArray("sportIds") : new JsonArray();
                    JsonArray sports = new JsonArray();
                    for (JsonElement sport : data.getAsJsonArray("sports")) {
                        if (asked.size() == 0 || asked.contains(sport.getAsJsonObject().get("id"))) sports.add(sport);
                    }
                    reply(socket, id, object("selections", sports));
                    break;
                case "GetLeagues":
                    JsonObject leagues = object("leagues", data.getAsJsonObject("leagues").get(params.get("sportId").getAsString()));
                    leagues.addProperty("updateType", "Init");
                    reply(socket, id, leagues);
                    break;
                case "GetEvents":
                    reply(socket, id, object("events", events(data, params)));
                    scheduleChanges(socket, id, data);
                    break;
                case "Unsubscribe":
                    Disposable subscription = subscriptions.remove(id);
                    if (subscription != null) subscription.dispose();
                    break;
                default:
                    reply(socket, id, object("error", null));
            }
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            subscriptions.values().forEach(Disposable::dispose);
        }

        /** The sport's events, of the league when one is given, a page of them: skip, then take. */
        private JsonArray events(JsonObject data, JsonObject params) {
            String sportId = params.get("sportId").getAsString();
            String leagueId = params.has("leagueId") ? params.get("leagueId").getAsString() : "";
            int skip = params.has("skip") ? params.get("skip").getAsInt() : 0;
            int take = params.has("take") ? params.get("take").getAsInt() : Integer.MAX_VALUE;
            JsonArray events = new JsonArray();
            int index = 0;
            for (JsonElement element : data.getAsJsonArray("events")) {
                JsonObject event = element.getAsJsonObject();
                if (!event.get("sportId").getAsString().equals(sportId)) continue;
                if (!leagueId.isEmpty() && !event.get("leagueId").getAsString().equals(leagueId)) continue;
                if (index++ < skip || events.size() >= take) continue;
                JsonObject copy = event.deepCopy();
                for (JsonElement market : copy.getAsJsonArray("markets")) withOdds(market.getAsJsonObject(), null);
                events.add(copy);
            }
            return events;
        }

        /** Each later price of the file for a market of the events sent, after its delay in seconds. */
        private void scheduleChanges(WebSocket socket, String id, JsonObject data) {
            CompositeDisposable changes = new CompositeDisposable();
            subscriptions.put(id, changes);
            for (JsonElement element : data.getAsJsonArray("priceChanges")) {
                JsonObject change = element.getAsJsonObject();
                JsonObject market = market(data, change.get("marketId").getAsString());
                if (market == null) continue;
                changes.add(Schedulers.computation().scheduleDirect(() -> {
                    JsonObject changed = withOdds(market.deepCopy(), change.getAsJsonObject("prices"));
                    JsonArray markets = new JsonArray();
                    markets.add(changed);
                    JsonObject result = object("payload", object("markets", markets));
                    result.addProperty("updateType", "Change");
                    reply(socket, id, result);
                }, change.get("after").getAsLong(), TimeUnit.SECONDS));
            }
        }

        /** Gives each selection its odds in this connection's style, from its price or the new one. */
        private JsonObject withOdds(JsonObject market, JsonObject prices) {
            for (JsonElement element : market.getAsJsonArray("selections")) {
                JsonObject selection = element.getAsJsonObject();
                String selectionId = selection.get("id").getAsString();
                if (prices != null && prices.has(selectionId)) selection.add("price", prices.get(selectionId));
                selection.addProperty("odds", odds(selection.get("price").getAsDouble()));
            }
            return market;
        }

        private String odds(double price) {
            switch (oddStyle) {
                case "american":
                    return price >= 2 ? "+" + Math.round((price - 1) * 100) : "-" + Math.round(100 / (price - 1));
                case "fractional":
                    long numerator = Math.round((price - 1) * 100), denominator = 100, divisor = gcd(numerator, denominator);
                    return numerator / divisor + "/" + denominator / divisor;
                case "hk":
                    return String.format("%.2f", price - 1);
                case "malay":
                    return String.format("%.2f", price <= 2 ? price - 1 : -1 / (price - 1));
                case "indo":
                    return String.format("%.2f", price >= 2 ? price - 1 : -1 / (price - 1));
                default:
                    return String.format("%.2f", price);
            }
        }

        private void reply(WebSocket socket, String id, JsonObject result) {
            JsonObject message = object("result", result);
            message.addProperty("id", id);
            socket.send(gson.toJson(message));
        }
    }

    private static JsonObject market(JsonObject data, String marketId) {
        for (JsonElement event : data.getAsJsonArray("events")) {
            for (JsonElement market : event.getAsJsonObject().getAsJsonArray("markets")) {
                if (market.getAsJsonObject().get("id").getAsString().equals(marketId)) return market.getAsJsonObject();
            }
        }
        return null;
    }

    private static long gcd(long a, long b) {
        return b == 0 ? Math.max(a, 1) : gcd(b, a % b);
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private String read() {
        try {
            return Files.readString(dataFile);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
