package com.dalneno.news.sdk;

import android.app.Application;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dalneno.android.contentsdk.ContentModule;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.MobComponent;
import com.dalneno.base.android.mob.action.ActionHandler;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.util.DeviceUtil;
import com.dalneno.base.android.mob.util.IdentityUtil;
import com.dalneno.news.R;
import com.dalneno.news.sdk.config.SdkConfig;
import com.dalneno.news.sdk.core.SdkComponent;
import com.dalneno.news.sdk.data.DataManager;
import com.dalneno.news.sdk.data.LogEvent;
import com.dalneno.news.sdk.report.EventSender;
import com.dalneno.news.sdk.report.SdkLogger;
import com.dalneno.news.sdk.report.model.ReportParams;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NewsSdkApp extends AMApplication {

    private SdkComponent sdkComponent;

    /**
     * Only the wifi lookup is guarded. A failure in any other step propagates to the caller.
     */
    private void fillDeviceInfo(com.dalneno.base.android.mob.config.ClientInfo info) {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        info.setImsi(tm.getSubscriberId());
        info.setImei(tm.getDeviceId());

        try {
            WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
            info.setMac(wm.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }

        info.setModel(Build.MODEL);
        info.setOsVersion(Build.VERSION.RELEASE);
        info.setSdkVersion(Build.VERSION.SDK);

        String primaryAbi = Build.CPU_ABI;
        // A blank primary ABI becomes "" so the joined value never contains "null".
        if (null == primaryAbi || primaryAbi.trim().length() == 0) {
            primaryAbi = "";
        }
        String secondaryAbi = DeviceUtil.getSecondaryAbi();
        if (null == secondaryAbi || secondaryAbi.trim().length() == 0) {
            secondaryAbi = null;
        }
        // For example "arm64-v8a|armeabi-v7a", or just "arm64-v8a" when there is no secondary ABI.
        String cpuInfo = (null == secondaryAbi ? primaryAbi : primaryAbi + "|" + secondaryAbi);
        info.setCpuAbi(cpuInfo);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // For example "1080*1920".
        info.setResolution(dm.widthPixels + "*" + dm.heightPixels);
        info.setDensity(String.valueOf(DeviceUtil.getDensity(dm)));

        // The offset is in milliseconds for the current instant, so it includes daylight saving.
        info.setTimeZoneOffset(TimeZone.getDefault().getOffset(System.currentTimeMillis()));

        info.setAndroidId(Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID));
        info.setVersionName("2.0.0");
        info.setVersionCode(2000);
    }

    /**
     * Wraps an existing Application instead of being created by the system.
     */
    public static NewsSdkApp create(Application app) {
        NewsSdkApp instance = new NewsSdkApp();
        instance.attachApplication(app);
        return instance;
    }

    public SdkConfig getSdkConfig() {
        return sdkComponent.getSdkConfig();
    }

    public ContentModule getContentModule() {
        return (ContentModule) getModule("content_module");
    }

    public DataManager getDataManager() {
        return ((SdkComponent) getComponent()).getDataManager();
    }

    @Override
    protected void onMessage(Message msg) {
        if (msg.what == R.id.msg_report_sdk_log) {
            // Drops any queued copies of this message, so one pass covers all pending report
            // requests.
            cancelMessages(msg.what);

            List<LogEvent> logEvents = getDataManager().getLogEvents();
            // Nothing is sent when no events are stored.
            if (logEvents == null || logEvents.isEmpty()) {
                return;
            }

            SdkLogger logger = getLogger();
            ReportParams reportParams = logger.getReportParams();
            EventSender eventSender = getEventSender();
            eventSender.sendEvents(null, reportParams, logEvents);
        }
    }

    @Override
    protected void onPostMessage(Message msg) {

    }

    @Override
    protected MobComponent createComponent() {
        // The component must be created here first. getSdkConfig, getLogger, getEventSender and
        // the settings accessor dereference it and fail before then.
        return createSdkComponent();
    }

    @Override
    public com.dalneno.base.android.mob.MobSettings getSettings() {
        return getSdkSettings();
    }

    @Override
    public ActionHandler getNetwork() {
        return getLogger();
    }

    @Override
    public com.dalneno.base.android.mob.config.AppConfig getDataStore() {
        return getSdkConfig();
    }

    @Override
    protected void initComponents() {
        com.dalneno.base.android.mob.config.ClientInfo info = getClientInfo();
        SdkConfig sdkConfig = getSdkConfig();
        // Must run before buildClientId, which reads the imei and android id from this info.
        fillDeviceInfo(info);

        Locale locale = getResources().getConfiguration().locale;
        // For example "en-US". An empty country gives "en-".
        sdkConfig.setLocale(locale.getLanguage() + "-" + locale.getCountry());
        sdkConfig.setClientId(IdentityUtil.buildClientId(this, info.getImei(), info.getAndroidId()));
        sdkConfig.setProductId(20000069);
    }

    @Override
    public void receiveResult(com.dalneno.base.android.mob.action.input.ActionInput input, ActionException exception, Object output) {

    }

    @Override
    protected void initServices() {

    }

    @Override
    public int getModulesResId() {
        return R.xml.modules;
    }

    @Override
    public int getStatesResId() {
        return R.xml.services;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    protected SdkComponent createSdkComponent() {
        sdkComponent = new SdkComponent(this);
        return sdkComponent;
    }

    public com.dalneno.news.sdk.core.SdkSettings getSdkSettings() {
        return sdkComponent.getSettings();
    }

    public EventSender getEventSender() {
        return sdkComponent.getEventSender();
    }

    public SdkLogger getLogger() {
        return sdkComponent.getLogger();
    }
}
