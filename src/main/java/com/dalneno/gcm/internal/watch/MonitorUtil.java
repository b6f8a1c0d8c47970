package com.dalneno.gcm.internal.watch;

import android.content.Context;

import com.dalneno.gcm.internal.config.PushConfig;
import com.dalneno.gcm.internal.util.DeviceInfo;

public class MonitorUtil {

    static {
        if (PushConfig.libPath != null) {
            LibraryLoader.load(PushConfig.libPath, "gcm_watchdog");
        }
    }

    public static void stopMonitor(Context context) {
        if (context == null) {
            return;
        }
        // -1 means no watchdog is running. Resetting it keeps a second stop from acting on a stale
        // pid.
        if (-1 != PushConfig.watchdogPid) {
            nativeStopMonitor(PushConfig.watchdogPid);
            PushConfig.watchdogPid = -1;
        }
    }

    public static void startMonitor(Context context, int seconds, int count) {
        if (context == null) {
            return;
        }

        String service = context.getPackageName() + "/com.dalneno.gcm.internal.WatchService";
        // The previous pid is passed in and replaced by the one returned.
        PushConfig.watchdogPid = nativeStartMonitor(PushConfig.watchdogPid, seconds, DeviceInfo.getUid(), count, service);
    }

    private static native void nativeStopMonitor(int pid);

    private static native int nativeStartMonitor(int pid, int repeat_seconds, int uid, int max_restart_count, String watched_service);
}
