package com.dalneno.gcm.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dalneno.gcm.internal.config.PushConstants;
import com.dalneno.gcm.internal.server.PushServerClient;
import com.dalneno.gcm.internal.server.ServerConfig;
import com.dalneno.gcm.internal.util.LogUtil;
import com.dalneno.gcm.internal.util.NetworkUtil;

/**
 * 本广播用于接收和处理一些系统广播,配置相关设置
 */
public class PushGlobalReceiver extends BroadcastReceiver {

    /**
     * Polling interval in multiples of PushConstants.pollingIntervalUnit. A non-empty
     * ServerConfig.getValue(10001) replaces it on each check.
     */
    private int pollingMultiplier = 12; // 根据服务端配置重新定义

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.d("Flpush", "接收到PushGlobalReceiver广播");
        if (action.equals(Intent.ACTION_USER_PRESENT)) {
            if (NetworkUtil.isAvailable(context)) {
                pollServerIfDue(context);
            }
        }
    }

    private void pollServerIfDue(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        long lastSentAt = sharedPreferences.getLong("POLLING_TIME", 0);
        long lastAsk = sharedPreferences.getLong("POLLING_ASK_TIME", 0);
        long currentTime = System.currentTimeMillis();
        // Nothing happens within 10 askIntervalUnit of the last ask. A missing timestamp reads as
        // 0, so the first unlock always goes on.
        if (currentTime - lastAsk < 10L * PushConstants.askIntervalUnit) {
            return;
        }
        String pollinterval = ServerConfig.getValue(10001);

        if (!TextUtils.isEmpty(pollinterval)) {
            // A non-numeric value throws NumberFormatException out of onReceive.
            pollingMultiplier = Integer.parseInt(pollinterval);
        }

        String token = sharedPreferences.getString("sentToken", "");
        // Polls only when a token is stored. With a multiplier of 12, at least 12
        // pollingIntervalUnit must have passed since POLLING_TIME. Only the ask time is stamped
        // afterwards.
        if (currentTime - lastSentAt >= pollingMultiplier * PushConstants.pollingIntervalUnit && !TextUtils.isEmpty(token)) {
            PushServerClient.getInstance().pollServer(context, token);
            sharedPreferences.edit().putLong("POLLING_ASK_TIME", System.currentTimeMillis()).apply();
        }
    }
}
