package com.dalneno.news.sdk.report;

import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.ITaskResultReceiver;
import com.dalneno.news.sdk.NewsSdkApp;
import com.dalneno.news.sdk.data.LogEvent;
import com.dalneno.news.sdk.report.model.ReportParams;
import com.dalneno.news.sdk.service.INewsSDKLocalService;
import com.dalneno.news.sdk.service.imp.NewSDKProtocolFactory;
import com.dalneno.news.sdk.service.imp.NewsSDKHttpService;
import com.dalneno.news.sdk.service.imp.NewsSDKLocalService;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends log events to the log server, one batch at a time off the main thread. Events leave the
 * DataManager while they are sent, so the next report does not send them again; after a failure
 * they are put back for the next report.
 */
public class EventSender {

    private final NewsSdkApp app;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private INewsSDKLocalService service;

    public EventSender(NewsSdkApp app) {
        this.app = app;
    }

    /**
     * The receiver, when given, is told the outcome with the events as the result.
     */
    public void sendEvents(final ITaskResultReceiver receiver, final ReportParams reportParams, final List<LogEvent> events) {
        app.getDataManager().removeLogEvents(events);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ActionException failure = null;
                try {
                    for (LogEvent event : events) {
                        event.setReportParams(reportParams);
                    }
                    getService().submitLogEvents(events);
                } catch (ActionException e) {
                    failure = e;
                    app.getDataManager().restoreLogEvents(events);
                }
                if (receiver != null) {
                    receiver.receiveResult(null, failure, events);
                }
            }
        });
    }

    /**
     * Created on first use: the HTTP service looks up the content module, loaded after the
     * component.
     */
    private synchronized INewsSDKLocalService getService() {
        if (service == null) {
            service = new NewsSDKLocalService(new NewsSDKHttpService(app, new NewSDKProtocolFactory()), app);
        }
        return service;
    }
}
