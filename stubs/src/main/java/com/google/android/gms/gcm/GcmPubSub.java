package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

/**
 * Stand-in for Google Play services' GcmPubSub, which is not served here: each subscription is
 * kept on the device (shared preferences "standin_pubsub", topic to token).
 */
public class GcmPubSub {

    private final Context context;

    private GcmPubSub(Context context) {
        this.context = context;
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context);
    }

    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        if (!topic.startsWith("/topics/")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        context.getSharedPreferences("standin_pubsub", Context.MODE_PRIVATE).edit().putString(topic, registrationToken).apply();
    }
}
