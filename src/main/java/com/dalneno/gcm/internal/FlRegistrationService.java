package com.dalneno.gcm.internal;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalneno.gcm.internal.config.PushConstants;
import com.dalneno.gcm.internal.message.MessageHandler;
import com.dalneno.gcm.internal.util.LogUtil;
import com.dalneno.gcm.internal.util.MessageCodec;
import com.google.android.gms.gcm.GcmListenerService;

import java.io.IOException;

/**
 * 在此处接收gcm服务下发的消息
 */
public class FlRegistrationService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // While push is disabled, messages are dropped entirely.
        if (PushConstants.pushEnabled) {
            String message = data.getString("MsgContext");
            LogUtil.d("FlPush", "From: " + from);
            LogUtil.d("FlPush", "Message: " + message);

            if (from.startsWith("/topics/")) {
                // message received from some topic.
            } else {
                // normal downstream message.
            }
            // 成功收到消息,解码后交给消息处理器处理
            if (!TextUtils.isEmpty(message)) {
                try {
                    // The payload goes through MessageCodec.decode twice before handling. An
                    // IOException from either pass is logged and the message is dropped.
                    String totalMessage = MessageCodec.decode(MessageCodec.decode(message));
                    LogUtil.d("FlPush", totalMessage);
                    MessageHandler.getInstance().handle(this, totalMessage);
                } catch (IOException e) {
                    LogUtil.d("FlPush", e.toString());
                    e.printStackTrace();
                }
            }
        }
    }
}
