/*
 * Builds a request signature: the parameters are copied into a TreeMap so they come out sorted by
 * key, joined as k=v pairs with "&", then the app key is appended with no separator, and the MD5
 * of that text is returned as lowercase hex.
 */
package com.dalneno.base.android.mob.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The "common" header: the MD5, in hex, of the URL parameters sorted by key as k=v joined by "&",
 * followed by the app key.
 */
public class CommonHeaderEncoder {

    public String encode(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        if (appKey != null) {
            sb.append(appKey);
        }
        return md5(sb.toString());
    }

    /**
     * Each digest byte becomes two hex digits, with negative bytes printed unsigned, so the result
     * is always 32 characters; byte 0x0a gives "0a".
     */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
