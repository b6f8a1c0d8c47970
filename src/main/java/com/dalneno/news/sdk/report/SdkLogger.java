package com.dalneno.news.sdk.report;

import com.dalneno.base.android.mob.action.ActionHandler;
import com.dalneno.news.R;
import com.dalneno.news.sdk.NewsSdkApp;
import com.dalneno.news.sdk.config.SdkConfig;
import com.dalneno.news.sdk.data.LogEvent;
import com.dalneno.news.sdk.report.model.ReportParams;

import java.util.Map;

/**
 * Records SDK log events: each is kept by the DataManager, and the app is sent
 * msg_report_sdk_log, on which it reports every kept event.
 */
public class SdkLogger extends ActionHandler {

    private final NewsSdkApp app;

    public SdkLogger(NewsSdkApp app) {
        this.app = app;
    }

    public void log(String event, Map<String, String> values) {
        app.getDataManager().addLogEvent(new LogEvent(event, System.currentTimeMillis(), values));
        app.sendEmptyMessage(R.id.msg_report_sdk_log);
    }

    public ReportParams getReportParams() {
        SdkConfig config = app.getSdkConfig();
        return new ReportParams(config.getClientId(), config.getProductId(), config.getLocale(),
                app.getClientInfo().getVersionName());
    }
}
