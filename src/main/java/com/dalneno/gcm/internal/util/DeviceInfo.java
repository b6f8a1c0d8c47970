package com.dalneno.gcm.internal.util;

import android.os.Process;

public class DeviceInfo {

    /**
     * The Android user this app runs as (its uid divided by the per-user uid range).
     */
    public static int getUid() {
        return Process.myUid() / 100000;
    }
}
