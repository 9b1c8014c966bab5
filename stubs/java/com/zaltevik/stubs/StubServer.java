// Stand-in for the app's backend server, which cannot be had (see stubs/README.md).
package com.zaltevik.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 教练端的替身后台 (stand-in backend): a small HTTP server on 127.0.0.1 that serves every
 * ApiService path the presenters call (form posts answered with {"msg","data"}), the uploaded
 * files under /uploadfiles/ and the notice page, all working on an in-memory {@link Store}
 * seeded from stubs/data/seed.json. Start it in-process with {@link #start(int)} or on its own
 * with {@link #main(String[])} (see stubs/README.md).
 */
public class StubServer {

    /** The msg of a successful reply (AppConfig.CODE). */
    static final String CODE = "success";
    /** The msg for a missing or unknown sign (AppConfig.SignErro). */
    static final String SIGN_ERRO = "签名失效";
    static final String NOTICE_PAGE = "/Home/Notice/get_details/noticeid/";

    /** One API call: gets the request, answers the reply object written as JSON. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A request's form fields (or multipart parts) and, for signed paths, its user. */
    static class Req {
        final Map<String, String> form = new HashMap<>();
        final List<Part> parts = new ArrayList<>();
        Store.User user;

        /** The field's value, "" when it is missing. */
        String p(String name) {
            String v = form.get(name);
            return v == null ? "" : v;
        }

        boolean has(String name) {
            return form.containsKey(name);
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** One part of a multipart/form-data body. */
    static class Part {
        String name;
        String filename;
        String type;
        byte[] bytes;
    }

    private static class Route {
        final boolean signed;
        final Handler handler;

        Route(boolean signed, Handler handler) {
            this.signed = signed;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final Store store;

    private StubServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /**
     * Starts a server on 127.0.0.1:port (0 = any free port) with a fresh store from the data file
     * (system property coach.stub.data, default stubs/data/seed.json) and the SMS salt from
     * coach.sms.salt (default "YOUR_SIGN_SALT", the literal AccountPresenter uses).
     */
    public static StubServer start(int port) {
        HttpServer http = null;
        boolean started = false;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            String fileUrl = "http://127.0.0.1:" + http.getAddress().getPort();
            Store store = Store.load(System.getProperty("coach.stub.data", "stubs/data/seed.json"), fileUrl,
                    System.getProperty("coach.sms.salt", "YOUR_SIGN_SALT"));
            StubServer stub = new StubServer(http, store);
            AccountApi.register(stub, store);
            CoachApi.register(stub, store);
            HomeApi.register(stub, store);
            http.createContext("/", stub::exchange);
            // default executor: one dispatcher thread, so the store needs no locking
            http.start();
            started = true;
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            if (!started && http != null) http.stop(0);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        StubServer stub = start(Integer.parseInt(System.getProperty("coach.port", "8090")));
        log("listening on http://127.0.0.1:" + stub.port() + "/");
    }

    /** Adds a path (without the leading "/"); signed paths answer SignErro unless the sign is known. */
    void on(String path, boolean signed, Handler handler) {
        routes.put(path, new Route(signed, handler));
    }

    // ---------------------------------------------------------------- replies

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", CODE);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> ok() {
        return ok(null);
    }

    static Map<String, Object> err(String msg) {
        return m("msg", msg);
    }

    /** A JSON object from key/value pairs, in order. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The page of a list asked for by the fields page (from 1) and page_size (missing = all). */
    static <T> List<T> page(List<T> all, Req r) {
        int size = r.i("page_size", 0);
        if (size <= 0) return all;
        int from = (Math.max(r.i("page", 1), 1) - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    static void log(String line) {
        System.out.println("[stub] " + line);
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploadfiles/")) {
                Store.StoredFile f = store.file(path);
                send(ex, f == null ? 404 : 200, f == null ? "text/plain" : f.type, f == null ? new byte[0] : f.bytes);
                return;
            }
            if (path.startsWith(NOTICE_PAGE)) {
                String html = HomeApi.noticePage(store, path.substring(NOTICE_PAGE.length()));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = routes.get(path.substring(1));
            if (route == null) {
                log(ex.getRequestMethod() + " " + path + " -> 404");
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            Req r = read(ex);
            Object reply;
            if (route.signed && (r.user = store.bySign(r.p("sign"))) == null) {
                reply = m("msg", SIGN_ERRO);
            } else {
                reply = route.handler.handle(r);
            }
            log(ex.getRequestMethod() + " " + path + " -> " + ((Map<?, ?>) reply).get("msg"));
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Reads the query string and the url-encoded or multipart body. */
    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        byte[] body = readAll(ex.getRequestBody());
        parseForm(ex.getRequestURI().getRawQuery(), r.form);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (b.find()) parseMultipart(body, b.group(1), r);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r.form);
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> form) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Splits a multipart body at "--boundary"; parts with a filename are files, others fields. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.bytes = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = NAME.matcher(line);
                    if (n.find()) part.name = n.group(1);
                    Matcher f = FILENAME.matcher(line);
                    if (f.find()) part.filename = f.group(1);
                } else if (lower.startsWith("content-type:")) {
                    part.type = line.substring(13).trim();
                }
            }
            if (part.filename != null) {
                r.parts.add(part);
            } else if (part.name != null) {
                r.form.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
