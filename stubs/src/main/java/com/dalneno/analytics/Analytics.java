package com.dalneno.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Small replacement for the maker's analytics SDK, which can't be had here: it counts each push
 * action in the shared preferences "analytics" (key "push_action") and logs it.
 */
public class Analytics {

    public static void onPushAction(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
        int count = prefs.getInt("push_action", 0) + 1;
        prefs.edit().putInt("push_action", count).apply();
        Log.d("Analytics", "push action #" + count);
    }
}
