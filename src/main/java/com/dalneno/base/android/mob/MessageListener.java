package com.dalneno.base.android.mob;

import android.os.Message;

/**
 * Receives every message that AMApplication's main-looper handler passes on.
 */
public interface MessageListener {

    void handleMessage(Message msg);
}
