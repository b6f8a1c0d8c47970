package com.dalneno.base.android.mob.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlUtils {

    /**
     * Appends each entry as key=value, URL-encoded in UTF-8, after "?" or, when the url already
     * has a query, after "&".
     */
    public static String appendParams(String url, Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
            if (entry.getValue() != null) {
                sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            separator = '&';
        }
        return sb.toString();
    }
}
