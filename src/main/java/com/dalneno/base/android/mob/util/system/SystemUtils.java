package com.dalneno.base.android.mob.util.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.dalneno.base.android.mob.AMApplication;

public class SystemUtils {

    /**
     * Logs an uncaught exception with the application's tag, then hands it on to the handler
     * that was set before.
     */
    public static void initCrashReport(AMApplication app) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        final String tag = app.getPackageName();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.e(tag, "crash in " + thread.getName(), ex);
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * "wifi", "mobile" and so on, or "none" without a connection.
     */
    public static String getNetType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info == null ? "none" : info.getTypeName().toLowerCase();
    }

    /**
     * The ConnectivityManager type of the active network, or -1 without a connection.
     */
    public static int getNetCode(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info == null ? -1 : info.getType();
    }
}
