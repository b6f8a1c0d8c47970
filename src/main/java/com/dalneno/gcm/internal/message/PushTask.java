/*
 * Tells the push server at push/task, off the main thread, that the message of one push task was
 * acted on; a failed report is only logged and not retried here.
 */
package com.dalneno.gcm.internal.message;

import android.os.AsyncTask;

import com.dalneno.gcm.internal.server.PushServerClient;
import com.dalneno.gcm.internal.util.LogUtil;

import org.json.JSONObject;

/**
 * Reports to the push server that the message of a push task was opened.
 */
public class PushTask extends AsyncTask<String, Void, Void> {

    private final int taskId;

    public PushTask(PushActionReceiver receiver, int taskId) {
        this.taskId = taskId;
    }

    @Override
    protected Void doInBackground(String... params) {
        // Any exception, from the network or from JSON, is caught, so the background task always
        // ends normally.
        try {
            PushServerClient.call("push/task", new JSONObject().put("taskId", taskId));
        } catch (Exception e) {
            LogUtil.d("FlPush", "task " + taskId + " not reported: " + e);
        }
        return null;
    }
}
