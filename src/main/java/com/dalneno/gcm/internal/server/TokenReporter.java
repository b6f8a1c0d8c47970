package com.dalneno.gcm.internal.server;

import android.content.Context;
import android.preference.PreferenceManager;

import com.dalneno.gcm.internal.util.LogUtil;

import org.json.JSONObject;

/**
 * Registers the GCM token with the push server.
 */
public class TokenReporter {

    /**
     * Records in GISTRATION_ISSUCEESS whether the server took the token.
     */
    public static void report(Context context, String token) {
        boolean success = false;
        try {
            PushServerClient.call("push/register", new JSONObject().put("token", token).put("package", context.getPackageName()));
            success = true;
        } catch (Exception e) {
            LogUtil.d("FlPush", "token not registered: " + e);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("GISTRATION_ISSUCEESS", success).apply();
    }
}
