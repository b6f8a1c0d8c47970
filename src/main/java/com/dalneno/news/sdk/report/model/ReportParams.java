/*
 * Holds the SDK facts that go with each reported event and writes them into that event's JSON
 * object.
 */
package com.dalneno.news.sdk.report.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What every reported event carries about the SDK: client id, product id, locale and version.
 */
public class ReportParams {

    private final String clientId;
    private final int productId;
    private final String locale;
    private final String versionName;

    public ReportParams(String clientId, int productId, String locale, String versionName) {
        this.clientId = clientId;
        this.productId = productId;
        this.locale = locale;
        this.versionName = versionName;
    }

    /**
     * Puts four keys into the given object, replacing any with the same name; with org.json a null
     * value removes its key instead.
     */
    public void writeTo(JSONObject json) throws JSONException {
        json.put("clientId", clientId);
        json.put("productId", productId);
        json.put("locale", locale);
        json.put("versionName", versionName);
    }
}
