package com.dalneno.gcm.internal.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The config values the push server sent at the last registration sync, by numeric key
 * (10001: the polling multiplier).
 */
public class ServerConfig {

    private static final Map<Integer, String> values = new ConcurrentHashMap<>();

    /**
     * The value under the key, or null when the server sent none.
     */
    public static String getValue(int key) {
        return values.get(key);
    }

    /**
     * The server's config replaces the values held before.
     */
    static void update(JSONObject config) throws JSONException {
        values.clear();
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(Integer.parseInt(key), config.getString(key));
        }
    }
}
