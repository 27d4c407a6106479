/*
 * The stand-in backend: a small replacement for the app's school server, which can't be had.
 * Plain Java (the JDK's HTTP server and Gson). It keeps its state in memory, loaded from
 * seed.json beside it, answers the form POSTs the app sends to api/student/... with the envelope
 * {"result":200,"message":"...","object":...} (any other result carries an error message), serves
 * the files whose addresses it hands out and takes the app's multipart uploads.
 *
 * Each area of the app registers its endpoints from its own class, made in the constructor.
 * Run alone: java stubserver.StubServer [port]
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {
    /** An endpoint: the request's form fields in, the envelope's object out (null for none). */
    public interface Endpoint {
        JsonElement handle(Request request) throws Fail;
    }

    /** Thrown by an endpoint for an answer with another result than 200. */
    public static class Fail extends Exception {
        final int result;

        public Fail(int result, String message) {
            super(message);
            this.result = result;
        }
    }

    /** A request's form fields and uploaded files; an endpoint may set the answer's message. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public String message = "操作成功";

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    public final JsonObject data;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<Object> areas = new ArrayList<>();

    public StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        // the areas, each registering its endpoints
        areas.add(new EntryArea(this));
        areas.add(new QuestionBankArea(this));
        areas.add(new AccountArea(this));
        areas.add(new CommunityArea(this));
        areas.add(new PlanArea(this));
        areas.add(new PlanTabArea(this));
        areas.add(new SignArea(this));
        areas.add(new ExamArea(this));
        areas.add(new PracticeArea(this));
        areas.add(new HomeworkArea(this));
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in backend at " + server.url());
    }

    /** The address the app is pointed at, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The area of the given class, for a run that reads its state (e.g. the SMS codes sent). */
    public <T> T area(Class<T> type) {
        for (Object area : areas) {
            if (type.isInstance(area)) {
                return type.cast(area);
            }
        }
        return null;
    }

    public void stop() {
        http.stop(0);
    }

    /** Answers POST api/student/NAME. */
    public void on(String name, Endpoint endpoint) {
        endpoints.put("/api/student/" + name, endpoint);
    }

    /** Answers POST at another path, e.g. an upload address handed out at log in. */
    public void onPath(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Serves bytes at a path (GET), e.g. a paper or an uploaded image; returns the path. */
    public String putFile(String path, byte[] bytes) {
        files.put(("/" + path).replaceAll("/+", "/"), bytes);
        return path;
    }

    public byte[] file(String path) {
        return files.get(("/" + path).replaceAll("/+", "/"));
    }

    /** The student that a request's token names, or the one with its userId. */
    public JsonObject student(Request request) throws Fail {
        for (JsonElement element : data.getAsJsonArray("students")) {
            JsonObject student = element.getAsJsonObject();
            if (has(student, "token") && student.get("token").getAsString().equals(request.get("token"))
                    || student.get("id").getAsString().equals(request.get("userId"))) {
                return student;
            }
        }
        throw new Fail(100, "登录已失效，请重新登录");
    }

    public static boolean has(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull();
    }

    /** The page of rows that the request's page and rows name, as {"rows":[...]} */
    public static JsonObject page(JsonArray all, Request request) {
        int size = Integer.parseInt(request.get("rows"));
        int from = (Integer.parseInt(request.get("page")) - 1) * size;
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            rows.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("rows", rows);
        return answer;
    }

    public JsonArray array(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] body = readAll(exchange.getRequestBody());
        try {
            Endpoint endpoint = endpoints.get(path);
            if (endpoint != null) {
                Request request = parse(exchange, body);
                JsonObject envelope = new JsonObject();
                try {
                    JsonElement object;
                    synchronized (this) {
                        object = endpoint.handle(request);
                    }
                    envelope.addProperty("result", 200);
                    envelope.addProperty("message", request.message);
                    if (object != null) {
                        envelope.add("object", object);
                    }
                } catch (Fail fail) {
                    envelope.addProperty("result", fail.result);
                    envelope.addProperty("message", fail.getMessage());
                }
                send(exchange, 200, "application/json;charset=UTF-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            // the show address serves a stored file named by ?url=
            String query = exchange.getRequestURI().getRawQuery();
            byte[] file = path.endsWith("/show") && query != null && query.startsWith("url=")
                    ? file(URLDecoder.decode(query.substring(4), "UTF-8")) : file(path);
            if (file != null) {
                send(exchange, 200, "application/octet-stream", file);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Request parse(HttpExchange exchange, byte[] body) throws IOException {
        Request request = new Request();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, request.params);
        }
        if (type != null && type.startsWith("multipart/")) {
            Multipart.parse(type, body, request);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
