package com.dalneno.stubs;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routes of the stand-in server (see StandInServer): the push server. Data: "push" with "config"
 * (key to value) and "messages" (taskId, type, url, title, text). Every answer has "code" 0, or 1
 * when the request lacks what it needs. Messages go out encoded as the GCM transport carries them:
 * Base64 of the UTF-8 text, twice.
 *
 * POST /push/register {token, package}: keeps the token; {code, registered: count}
 * POST /push/refresh {oldToken, package}: drops the old token; {code, known}
 * POST /push/sync {token, package}: {code, registered, config}
 * GET /push/poll?token=: the messages not yet sent to that token; {code, messages: [encoded]}
 * POST /push/task {taskId}: counts an opening of the task's message; {code, opened}
 */
final class PushRoutes {

    static void register(StandInServer server) {
        Set<String> tokens = new HashSet<String>();
        Map<String, Set<Integer>> sent = new HashMap<String, Set<Integer>>();
        Map<Integer, Integer> opened = new HashMap<Integer, Integer>();
        server.route("/push/register", request -> {
            String token = new JSONObject(request.body).optString("token");
            if (token.isEmpty()) {
                return reply(answer(1));
            }
            synchronized (tokens) {
                tokens.add(token);
                return reply(answer(0).put("registered", tokens.size()));
            }
        });
        server.route("/push/refresh", request -> {
            synchronized (tokens) {
                return reply(answer(0).put("known", tokens.remove(new JSONObject(request.body).optString("oldToken"))));
            }
        });
        server.route("/push/sync", request -> {
            JSONObject config = server.data().getJSONObject("push").getJSONObject("config");
            synchronized (tokens) {
                return reply(answer(0).put("registered", tokens.contains(new JSONObject(request.body).optString("token")))
                        .put("config", config));
            }
        });
        server.route("/push/poll", request -> {
            String token = request.query.get("token");
            if (token == null || token.isEmpty()) {
                return reply(answer(1));
            }
            JSONArray messages = server.data().getJSONObject("push").getJSONArray("messages");
            JSONArray pending = new JSONArray();
            synchronized (sent) {
                Set<Integer> done = sent.computeIfAbsent(token, t -> new HashSet<Integer>());
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    if (done.add(message.getInt("taskId"))) {
                        pending.put(encode(encode(message.toString())));
                    }
                }
            }
            return reply(answer(0).put("messages", pending));
        });
        server.route("/push/task", request -> {
            int taskId = new JSONObject(request.body).getInt("taskId");
            synchronized (opened) {
                return reply(answer(0).put("opened", opened.merge(taskId, 1, Integer::sum)));
            }
        });
    }

    private static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject answer(int code) throws Exception {
        return new JSONObject().put("code", code);
    }

    private static StandInServer.Answer reply(JSONObject json) {
        return StandInServer.Answer.text(json.toString());
    }
}
