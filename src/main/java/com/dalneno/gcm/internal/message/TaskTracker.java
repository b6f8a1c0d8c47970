package com.dalneno.gcm.internal.message;

import android.os.SystemClock;

import com.dalneno.gcm.internal.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks push tasks in progress: begin hands out a handle, end takes it back and logs how long
 * the task took.
 */
public class TaskTracker {

    private static final TaskTracker instance = new TaskTracker();

    private final Map<Integer, Long> started = new HashMap<>();
    private int lastHandle;

    public static TaskTracker getInstance() {
        return instance;
    }

    public synchronized int begin() {
        started.put(++lastHandle, SystemClock.elapsedRealtime());
        return lastHandle;
    }

    public synchronized void end(int handle) {
        Long at = started.remove(handle);
        if (at != null) {
            LogUtil.d("FlPush", "task " + handle + " took " + (SystemClock.elapsedRealtime() - at) + " ms");
        }
    }
}
