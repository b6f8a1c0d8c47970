package com.dalneno.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * Stand-in for the servers the SDK and the push client talk to (content, log, update and push
 * servers), which can't be had here. It loads a data file and computes every answer from that
 * data and the request; what is posted to it, it keeps and prints. Routes live in ContentRoutes
 * and PushRoutes.
 *
 * Run alone: StandInServer [port] [data file]; the default data is stubs/data/sample.json.
 */
public class StandInServer {

    /** One request as the server received it. */
    public static class Received {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Received(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public long longParam(String name, long defaultValue) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? defaultValue : Long.parseLong(value);
        }
    }

    /** An answer: HTTP status and bytes. */
    public static class Answer {
        final int status;
        final byte[] body;

        public Answer(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        public static Answer text(String text) {
            return new Answer(200, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Answer answer(Received request) throws Exception;
    }

    private final HttpServer server;
    private final JSONObject data;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());

    private StandInServer(int port, File dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ContentRoutes.register(this);
        PushRoutes.register(this);
        server.start();
    }

    public static StandInServer start(int port, File dataFile) throws Exception {
        return new StandInServer(port, dataFile);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/data/sample.json");
        System.out.println("stand-in server on " + start(port, dataFile).url() + " with " + dataFile);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public JSONObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    /** Every request received on the path, oldest first. */
    public List<Received> received(String path) {
        List<Received> list = new ArrayList<Received>();
        synchronized (received) {
            for (Received r : received) {
                if (r.path.equals(path)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    public void route(final String path, final Route route) {
        server.createContext(path, exchange -> {
            Answer answer;
            try {
                Received request = read(exchange);
                received.add(request);
                if (request.body != null) {
                    System.out.println("stand-in server: " + request.path + " got " + request.body);
                }
                answer = route.answer(request);
            } catch (Exception e) {
                e.printStackTrace();
                answer = new Answer(500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        });
    }

    private static Received read(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        Map<String, String> headers = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(headers.get("post-gzip"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        String body = bytes.size() == 0 ? null : bytes.toString(StandardCharsets.UTF_8);
        return new Received(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query, headers, body);
    }
}
