package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Google Play services' InstanceIDListenerService, which is not served here: a
 * plain service whose onTokenRefresh the caller invokes.
 */
public abstract class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
