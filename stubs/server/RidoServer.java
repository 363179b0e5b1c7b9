// Replacement of the app's server (the PHP backend behind Urls.COMMONURLID) and of Google Directions:
// a small HTTP server on 127.0.0.1 that keeps its state in memory for its life.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RidoServer {

    public interface Handler {
        JSONObject handle(Map<String, String> params) throws Exception;
    }

    public final Map<String, Customer> customers = new LinkedHashMap<>();
    public final Map<String, Job> jobs = new LinkedHashMap<>();
    public final List<Job> completed = new ArrayList<>();
    public final List<Map<String, String>> messages = new ArrayList<>();
    public final Map<String, byte[]> photos = new HashMap<>();
    public final JSONObject vehicles, coupons, fares;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer http;
    private int seq;

    private RidoServer(int port) throws IOException, JSONException {
        vehicles = new JSONObject(data("vehicles.json"));
        coupons = new JSONObject(data("coupons.json"));
        fares = new JSONObject(data("fares.json"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        Accounts.register(this);
        Trips.register(this);
        Rides.register(this);
    }

    public static RidoServer start(int port) throws IOException {
        try {
            RidoServer s = new RidoServer(port);
            s.http.start();
            return s;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String urlid, Handler h) {
        handlers.put(urlid, h);
    }

    public String nextId() {
        return String.valueOf(++seq);
    }

    public Customer customer(String id) {
        return id == null ? null : customers.get(id);
    }

    public String savePhoto(String name, String base64) {
        String file = name + "-" + nextId() + ".jpg";
        photos.put(file, Base64.getMimeDecoder().decode(base64));
        return baseUrl() + "photos/" + file;
    }

    public double fare(double km, int hour) throws JSONException {
        double perKm = fares.getDouble("per_km");
        JSONArray peak = fares.getJSONArray("peak_hours");
        for (int i = 0; i < peak.length(); i++) if (peak.getInt(i) == hour) perKm = fares.getDouble("peak_per_km");
        return fares.getDouble("starting_fare") + Math.max(0, km - fares.getDouble("starting_km")) * perKm;
    }

    private static String data(String name) throws IOException {
        InputStream in = RidoServer.class.getResourceAsStream(name);
        if (in == null) return new String(Files.readAllBytes(new File("stubs/server", name).toPath()), StandardCharsets.UTF_8);
        try (InputStream i = in) {
            return new String(i.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) return params;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return params;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            if (path.startsWith("/photos/") && photos.containsKey(name)) {
                body = photos.get(name);
                type = "image/jpeg";
            } else if (path.equals("/directions/json")) {
                body = Directions.answer(form(ex.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8);
            } else if (handlers.containsKey(name)) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                ex.getRequestBody().transferTo(buf);
                body = handlers.get(name).handle(form(buf.toString(StandardCharsets.UTF_8))).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                code = 404;
                body = ("{\"error\":\"no such path " + path + "\"}").getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        RidoServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }
}
