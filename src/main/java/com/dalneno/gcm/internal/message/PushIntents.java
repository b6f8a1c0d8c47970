package com.dalneno.gcm.internal.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PushIntents {

    /** Opens the url in the host app, which reads it as the intent's data. */
    public static final int TYPE_APP = 0;

    /** Opens the url in a browser. */
    public static final int TYPE_WEB = 1;

    /**
     * The intent that opens the url for the message type, or null for an unknown type or when the
     * host app has no launch activity.
     */
    public static Intent createIntent(Context context, int type, String url) {
        if (type == TYPE_WEB) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        if (type == TYPE_APP) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            return intent == null ? null : intent.setData(Uri.parse(url));
        }
        return null;
    }
}
