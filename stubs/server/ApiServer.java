/*
 * Stand-in for the app's API server, which can't be had here: a small working replacement of the
 * calls that the app makes (shared/JOBS.md lists them), on the JDK's HTTP server, keeping its
 * accounts, profiles and blood requests in memory while it runs. Tests and the start command run
 * the app against it.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Map<String, String> passwords = new HashMap<>();
    private final List<JsonObject> profiles = new ArrayList<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private int lastRequestId;

    /** Starts serving on 127.0.0.1 at that port; 0 takes a free one. */
    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject body = exchange.getRequestMethod().equals("POST")
                ? gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class)
                : null;
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Object reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/register":
                reply = status(passwords.putIfAbsent(text(body, "phone_number"), text(body, "password")) == null);
                break;
            case "/login":
                String password = passwords.get(text(body, "phone_number"));
                reply = status(password != null && password.equals(text(body, "password")));
                break;
            case "/adduserprofile":
                profiles.removeAll(find(profiles, "phone_number", text(body, "phone_number")));
                profiles.add(body);
                reply = body;
                break;
            case "/getusers":
                reply = filter(filter(profiles, "phone_number", query.get("phone_number")), "role", query.get("rolevalue"));
                break;
            case "/updaterole":
                reply = update(profiles, "phone_number", text(body, "phone_number"), "role", text(body, "role"));
                break;
            case "/postbloodrequests":
                body.addProperty("id", String.valueOf(++lastRequestId));
                requests.add(body);
                reply = body;
                break;
            case "/getbloodrequests":
                reply = filter(filter(requests, "posted_by", query.get("posted_by")), "donated_by", query.get("donated_by"));
                break;
            case "/takenby":
                reply = update(requests, "id", text(body, "id"), "taken_by", text(body, "taken_by"));
                break;
            case "/donatedby":
                reply = update(requests, "id", text(body, "id"), "donated_by", text(body, "donator"));
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] json = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                values.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The objects whose key holds that value; all of them when no value is asked for. */
    private static List<JsonObject> filter(List<JsonObject> objects, String key, String value) {
        return value == null ? objects : find(objects, key, value);
    }

    private static List<JsonObject> find(List<JsonObject> objects, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject object : objects) {
            if (value != null && value.equals(text(object, key))) {
                found.add(object);
            }
        }
        return found;
    }

    /** Sets field on the objects whose key holds that value; status false when there is none. */
    private static Map<String, Boolean> update(List<JsonObject> objects, String key, String value, String field, String newValue) {
        List<JsonObject> found = find(objects, key, value);
        for (JsonObject object : found) {
            object.addProperty(field, newValue);
        }
        return status(!found.isEmpty());
    }

    private static Map<String, Boolean> status(boolean status) {
        Map<String, Boolean> reply = new HashMap<>();
        reply.put("status", status);
        return reply;
    }
}
