package com.dalneno.base.android.mob.http;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.service.impl.ProtocolWrap;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the client for one request from the wrap's timeouts (-1: none set) and retry flag.
 * The system property "news.server" (a base URL such as http://127.0.0.1:8090) points every
 * request at that server, path and query kept; unset, requests go where their URL says.
 */
public class HttpClientFactory {

    public static final String SERVER_PROPERTY = "news.server";

    /** Every client is derived from this one, so all share its connection pool and threads. */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    public static OkHttpClient create(AMApplication context, ProtocolWrap protocol) {
        OkHttpClient.Builder builder = BASE_CLIENT.newBuilder();
        if (protocol.getConnectTimeout() != -1) {
            builder.connectTimeout(protocol.getConnectTimeout(), TimeUnit.MILLISECONDS);
        }
        if (protocol.getSoTimeout() != -1) {
            builder.readTimeout(protocol.getSoTimeout(), TimeUnit.MILLISECONDS);
        }
        builder.retryOnConnectionFailure(protocol.isReTry());
        final HttpUrl server = serverUrl();
        if (server != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl url = request.url().newBuilder()
                            .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
        }
        return builder.build();
    }

    /**
     * The server that the setting names, or null.
     */
    private static HttpUrl serverUrl() {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.isEmpty() ? null : HttpUrl.get(server);
    }
}
