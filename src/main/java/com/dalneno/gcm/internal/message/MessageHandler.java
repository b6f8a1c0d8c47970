/*
 * Turns a push payload's JSON text into a notification. The url, type and taskId go into a
 * PushMessage, which travels in the broadcast intent of the notification's tap action. The title
 * and text fill the notification itself. Text that is not a JSON object is logged and dropped, and
 * then nothing is shown.
 */
package com.dalneno.gcm.internal.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dalneno.gcm.R;
import com.dalneno.gcm.internal.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a decoded push message (JSON: url, type, taskId, title, text) as the push notification;
 * acting on it sends PushActionReceiver the PushMessage as "messagebean".
 */
public class MessageHandler {

    private static final String CHANNEL = "flpush";
    private static final MessageHandler instance = new MessageHandler();

    public static MessageHandler getInstance() {
        return instance;
    }

    public void handle(Context context, String text) {
        PushMessage msg = new PushMessage();
        JSONObject json;
        try {
            json = new JSONObject(text);
            msg.url = json.optString("url");
            msg.type = json.optInt("type");
            msg.taskId = json.optInt("taskId");
        } catch (JSONException e) {
            LogUtil.d("FlPush", "message dropped: " + e);
            return;
        }
        // The PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT, so a later message
        // overwrites the extras of the earlier pending tap action.
        Intent action = new Intent(context, PushActionReceiver.class).putExtra("messagebean", msg);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, action,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 a notification needs a channel, and creating one with an existing id again
        // is allowed.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // Every message uses the same notification id, so it replaces the one shown before; a
        // missing title or text shows as an empty string.
        manager.notify(R.id.flpush_notification, builder.setSmallIcon(R.drawable.flpush_icon)
                .setContentTitle(json.optString("title"))
                .setContentText(json.optString("text"))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }
}
