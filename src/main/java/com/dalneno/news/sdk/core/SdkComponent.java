/*
 * Extends the base component with the SDK's own objects, which callers reach through its getters.
 */
package com.dalneno.news.sdk.core;

import com.dalneno.base.android.mob.MobComponent;
import com.dalneno.news.sdk.NewsSdkApp;
import com.dalneno.news.sdk.config.SdkConfig;
import com.dalneno.news.sdk.data.DataManager;
import com.dalneno.news.sdk.report.EventSender;
import com.dalneno.news.sdk.report.SdkLogger;

/**
 * The SDK's component: the base objects plus the SDK's config, data, settings and log report.
 */
public class SdkComponent extends MobComponent {

    /**
     * The config, data manager and settings need no arguments, so they are built with the fields,
     * and each getter returns that same instance every time.
     */
    private final SdkConfig sdkConfig = new SdkConfig();
    private final DataManager dataManager = new DataManager();
    private final SdkSettings settings = new SdkSettings();
    private final EventSender eventSender;
    private final SdkLogger logger;

    /**
     * EventSender and SdkLogger both take the app, so they are made in the constructor after
     * super(app).
     */
    public SdkComponent(NewsSdkApp app) {
        super(app);
        eventSender = new EventSender(app);
        logger = new SdkLogger(app);
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public SdkSettings getSettings() {
        return settings;
    }

    public EventSender getEventSender() {
        return eventSender;
    }

    public SdkLogger getLogger() {
        return logger;
    }
}
