package com.dalneno.gcm.internal.server;

import android.content.Context;
import android.preference.PreferenceManager;

import com.dalneno.gcm.internal.message.MessageHandler;
import com.dalneno.gcm.internal.util.LogUtil;
import com.dalneno.gcm.internal.util.MessageCodec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks to the push server. Every answer is a JSON object whose "code" is 0 on success.
 * The system property "news.server" (a base URL such as http://127.0.0.1:8090) points every
 * request at that server, path and query kept; unset, requests go to HOST.
 */
public class PushServerClient {

    private static final String HOST = "https://push.example/";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final PushServerClient instance = new PushServerClient();
    private static final OkHttpClient client = new OkHttpClient();

    public static PushServerClient getInstance() {
        return instance;
    }

    /**
     * Posts the body (GET when it is null) to the path and returns the answer.
     */
    public static JSONObject call(String path, JSONObject body) throws IOException, JSONException {
        HttpUrl url = HttpUrl.get(HOST + path);
        String server = System.getProperty("news.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl base = HttpUrl.get(server);
            url = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        Request.Builder request = new Request.Builder().url(url);
        if (body != null) {
            request.post(RequestBody.create(JSON, body.toString()));
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("push server answered " + response.code());
            }
            JSONObject answer = new JSONObject(response.body().string());
            if (answer.optInt("code", -1) != 0) {
                throw new IOException("push server refused: " + answer);
            }
            return answer;
        }
    }

    /**
     * Tells the server that the old token is replaced; a failure is only logged.
     */
    public void handleTokenRefresh(Context context, String oldToken) {
        try {
            call("push/refresh", new JSONObject().put("oldToken", oldToken).put("package", context.getPackageName()));
        } catch (Exception e) {
            LogUtil.d("FlPush", "token refresh not sent: " + e);
        }
    }

    /**
     * Asks the server, off the calling thread, for the messages pending for the token; stamps
     * POLLING_TIME and hands each message, decoded as the transport encodes it, to MessageHandler.
     */
    public void pollServer(final Context context, final String token) {
        new Thread(() -> {
            try {
                JSONArray messages = call("push/poll?token=" + URLEncoder.encode(token, "UTF-8"), null).getJSONArray("messages");
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putLong("POLLING_TIME", System.currentTimeMillis()).apply();
                for (int i = 0; i < messages.length(); i++) {
                    MessageHandler.getInstance().handle(context, MessageCodec.decode(MessageCodec.decode(messages.getString(i))));
                }
            } catch (Exception e) {
                LogUtil.d("FlPush", "polling failed: " + e);
            }
        }).start();
    }

    /**
     * Tells the server this device's registration and takes its config values into ServerConfig.
     */
    public void syncRegistration(Context context) throws IOException, JSONException {
        String token = PreferenceManager.getDefaultSharedPreferences(context).getString("sentToken", "");
        JSONObject answer = call("push/sync", new JSONObject().put("token", token).put("package", context.getPackageName()));
        ServerConfig.update(answer.getJSONObject("config"));
    }
}
