package com.dalneno.news.sdk.service.imp;

import com.dalneno.android.contentsdk.service.imp.NewsContentProtocolFactory;
import com.dalneno.base.android.mob.service.impl.ProtocolWrap;

public class NewSDKProtocolFactory extends NewsContentProtocolFactory {
    private static final String TAG = NewSDKProtocolFactory.class.getSimpleName();

    /**
     * Uses its own fixed log host rather than the service's default host, and allows the body to
     * be compressed.
     */
    public ProtocolWrap submitLogEvents(byte[] data) {
        ProtocolWrap wrap = new ProtocolWrap();
        wrap.setUrlPath("/api/log/integrate/v1");
        wrap.setHost("https://newslog.example");
        wrap.setCanCompressPost(true);
        wrap.setPostData(data);
        return wrap;
    }
}
