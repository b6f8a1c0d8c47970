package com.dalneno.gcm.internal.message;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.dalneno.analytics.Analytics;
import com.dalneno.gcm.R;
import com.dalneno.gcm.internal.util.LogUtil;

import java.lang.reflect.Method;

/**
 * Handles the broadcast sent when a push notification is acted on. It opens the message target if
 * there is one, then always clears the notification and collapses the shade.
 */
public class PushActionReceiver extends BroadcastReceiver {

    private void scheduleTask(int taskId) {
        PushTask pushTask = new PushTask(this, taskId);
        pushTask.execute(new String[0]);
    }

    private void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(R.id.flpush_notification);
        }
    }

    /**
     * A message with an empty or null url is ignored entirely, so no task is scheduled for it.
     */
    private void handleMessage(Context context, PushMessage msg) {
        String url = msg.url;
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = PushIntents.createIntent(context, msg.type, url);
        if (intent != null) {
            intent.putExtra("isFromNotification", true);
            // Required because the activity is started from a receiver context, which has no task
            // of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        // Runs whenever the url is non-empty, even if createIntent returned null and nothing was
        // opened.
        scheduleTask(msg.taskId);
    }

    // Collapses the notification shade through the hidden StatusBarManager API.
    private void collapseStatusBar(Context context) {
        try {
            Object statusBarManager = context.getSystemService("statusbar");
            Method collapse;
            // API 16 and below expose collapse(); later versions expose collapsePanels() instead.
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapse = statusBarManager.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("Flpush", "收到推送业务处理广播");
        Analytics.onPushAction(context);
        PushMessage msg = (PushMessage) intent.getSerializableExtra("messagebean");
        if (msg != null) {
            handleMessage(context, msg);
        }
        // Runs whether or not the intent carried a message.
        cancelNotification(context);
        collapseStatusBar(context);
    }
}
