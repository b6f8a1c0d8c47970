/*
 * Reads the app key once, when constructed, from the host package's manifest meta-data.
 */
package com.dalneno.base.android.mob.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app key comes from the host's manifest, meta-data "mob_app_key".
 */
public class MobConfig {

    private String appKey;

    public MobConfig(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and appKey then stays
            // null, as it also does after NameNotFoundException.
            if (info.metaData != null) {
                appKey = info.metaData.getString("mob_app_key");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getAppKey() {
        return appKey;
    }
}
