package com.dalneno.news.sdk.service.imp;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.service.impl.LocalMobService;
import com.dalneno.news.sdk.data.LogEvent;
import com.dalneno.news.sdk.service.INewsSDKLocalService;

import java.util.List;

/**
 * Holds the HTTP service itself as well as passing it to the parent, so calls can go straight to
 * it.
 */
public class NewsSDKLocalService extends LocalMobService implements INewsSDKLocalService {
    private NewsSDKHttpService httpService;

    public NewsSDKLocalService(NewsSDKHttpService httpService, AMApplication app) {
        super(httpService, app);
        this.httpService = httpService;
    }

    /**
     * Delegates directly, with no local storage or retry.
     */
    @Override
    public void submitLogEvents(List<LogEvent> items) throws ActionException {
        httpService.submitLogEvents(items);
    }
}
