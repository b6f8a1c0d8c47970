package com.dalneno.news.sdk.data;

import com.dalneno.news.sdk.report.model.ReportParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One SDK log event: its name, when it happened, its values, and the report params it is sent
 * with.
 */
public class LogEvent {

    private final String name;
    private final long time;
    private final Map<String, String> values;
    private ReportParams reportParams;

    public LogEvent(String name, long time, Map<String, String> values) {
        this.name = name;
        this.time = time;
        this.values = values;
    }

    public void setReportParams(ReportParams reportParams) {
        this.reportParams = reportParams;
    }

    /**
     * {"event": name, "time": ms, "values": {...}} and, once set, the report params.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("event", name);
        json.put("time", time);
        json.put("values", new JSONObject(values));
        if (reportParams != null) {
            reportParams.writeTo(json);
        }
        return json;
    }
}
