/*
 * Subclasses get synchronous OkHttp requests described by a ProtocolWrap. requestServiceResource
 * fills in a missing host from getDefaultHostUrl, checks that the URL has a host, calls
 * executeRequest, and turns every failure into an ActionException. executeRequest builds the URL,
 * chooses POST (gzipping large bodies when allowed) or GET, adds headers through
 * initRequestHeaders and getMobHttpHeaders, and returns the body bytes only for status 200. The
 * call blocks the calling thread until the response arrives.
 */
package com.dalneno.base.android.mob.service;

import android.util.Log;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.config.ClientInfo;
import com.dalneno.base.android.mob.data.DataStore;
import com.dalneno.base.android.mob.http.HttpClientFactory;
import com.dalneno.base.android.mob.util.StringUtils;
import com.dalneno.base.android.mob.util.UrlUtils;
import com.dalneno.base.android.mob.util.system.SystemUtils;
import com.dalneno.base.android.mob.service.impl.ProtocolWrap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * 移动云Http请求类
 */
public abstract class AMobHttpRequestService {

    /**
     * Supplied by the subclass and used for every verbose log line.
     */
    protected final String TAG;

    protected AMApplication imContext;

    public AMobHttpRequestService(AMApplication imContext, String TAG) {
        this.imContext = imContext;
        this.TAG = TAG;
    }

    /**
     * Returns null on any failure so the caller can fall back to the raw bytes; finish writes the
     * gzip trailer before toByteArray, without which the output would be truncated.
     */
    private byte[] gzipCompress(byte[] data) {
        byte[] result = null;
        GZIPOutputStream gzipOut = null;
        try {
            ByteArrayOutputStream outByteStream = new ByteArrayOutputStream();
            gzipOut = new GZIPOutputStream(outByteStream);
            gzipOut.write(data);
            gzipOut.flush();
            gzipOut.finish();
            result = outByteStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (gzipOut != null) {
                try {
                    gzipOut.close();
                } catch (Exception e2) {
                }
            }
        }
        return result;
    }

    /**
     * Builds the default headers, then copies the protocol's own header values over them, so a
     * protocol entry "Connection" replaces "close". Keys are case-sensitive here, so "connection"
     * would be added as a separate entry.
     */
    public static Map<String, String> getMobHttpHeaders(AMApplication imContext, ProtocolWrap protocol) {

        Map<String, String> headers = new HashMap<String, String>();

        headers.put("Connection", "close");

        ClientInfo clientInfo = imContext.getClientInfo();

        DataStore dataStore = imContext.getDataStore();

        StringBuffer clientsInformation = new StringBuffer();

        String sessionId = imContext.getSessionId();
        // Query-style string with null parts written as empty: a null session id and mac "m" begin
        // it as "sessionid=&mac=m&device=...".
        clientsInformation.append("sessionid=" + (sessionId == null ? "" : sessionId));
        clientsInformation.append("&").append("mac=" + (clientInfo.getMac() == null ? "" : clientInfo.getMac()));
        clientsInformation.append("&").append("device=" + (clientInfo.getImei() == null ? "" : clientInfo.getImei()));
        clientsInformation.append("&").append(("imsi=" + (clientInfo.getImsi() == null ? "" : clientInfo.getImsi())));
        headers.put("clientsinformation", clientsInformation.toString());
        // Because this header is set explicitly, OkHttp does not decompress the response
        // transparently, so executeRequest returns the body exactly as the server sent it.
        headers.put("Accept-Encoding", "gzip");
        headers.put("model", clientInfo.getModel());
        headers.put("nettype", SystemUtils.getNetType(imContext));
        headers.put("netcode", String.valueOf(SystemUtils.getNetCode(imContext)));
        headers.put("clientvname", clientInfo.getVersionName());
        headers.put("clientvcode", String.valueOf(clientInfo.getVersionCode()));
        headers.put("resolution", clientInfo.getResolution());
        headers.put("density", clientInfo.getDensity());
        headers.put("sdkversion", clientInfo.getSdkVersion());
        headers.put("abi", clientInfo.getCpuAbi());

        if (protocol != null && protocol.getHeaderValues() != null && protocol.getHeaderValues().size() > 0) {
            headers.putAll(protocol.getHeaderValues());
        }
        return headers;
    }

    /**
     * 通过httpClient请求的方式在线程同步时，一直等待请求返回，所以在线程异步队列中可以等待请求，实现线程完成通知后才执行下面的事务
     */
    final byte[] executeRequest(ProtocolWrap protocol) throws ActionException, IOException {
        byte[] result = null;
        Response response = null;
        try {
            OkHttpClient client = HttpClientFactory.create(imContext, protocol);
            String urlPath = protocol.getUrlPath();
            // Host and path are joined with no separator, so host "X" with path "/p" gives "X/p";
            // the path must carry its own leading slash.
            String urlStrl = protocol.getHost() + (StringUtils.isEmpty(urlPath) ? "" : urlPath);
            if (protocol.getUrlParams() != null) {
                urlStrl = UrlUtils.appendParams(urlStrl, protocol.getUrlParams());
            }
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(urlStrl);
            RequestBody requestBody = null;
            if(protocol.getPostData() != null){
                byte[] postData = protocol.getPostData();
                // Only bodies longer than 2048 bytes, and only when the protocol allows it, are
                // gzipped: 3000 bytes get compressed with the two marker headers, while exactly
                // 2048 go raw. If compression fails, the raw bytes are sent without the markers.
                if (protocol.isCanCompressPost() && postData.length > 2048) {
                    byte[] gzipBytes = gzipCompress(protocol.getPostData());
                    if (gzipBytes == null) {
                        gzipBytes = protocol.getPostData();
                    } else {
                        requestBuilder.addHeader("Content-Type", "application/octet-stream");
                        requestBuilder.addHeader("post-gzip", "gzip");
                    }
                    Log.v(TAG,"old data size: " + protocol.getPostData().length + " gzip size: " + (gzipBytes == null ? "null" : gzipBytes.length));
                    postData = gzipBytes;
                }
                MediaType mediaType = MediaType.parse("application/octet-stream");
                requestBody = RequestBody.create(mediaType,postData);
                requestBuilder.method("POST",requestBody);
            }else{
                // A protocol without post data is sent as a GET.
                requestBuilder.method("GET",null);
            }
            //添加请求头参数
            initRequestHeaders(requestBuilder,protocol);
            Request httpRequest = requestBuilder.build();
            Log.v(TAG,"requestServiceResource sendProtocal \n"
                + "protocal: " + protocol + " \n" + "urlStrl: " + urlStrl + "\n"
                + "post data: " + protocol.getPostData() + "\n");
            Headers requestHeaders = httpRequest.headers();
            Log.v(TAG,"request.headers()------------ \n");
            for(String name : requestHeaders.names()){
                Log.v(TAG,"header: " + name + ":" + requestHeaders.get(name) + "\n");
            }
            if (protocol.getPostData() != null) {
                Log.v(TAG,new String(protocol.getPostData()) + "\n");
            }
            // Blocks until the server answers; the finally block closes the response on every
            // path, including the non-200 throw.
            response = client.newCall(httpRequest).execute();
            int httpCode = response.code();
            Log.v(TAG,"requestServiceResource response httpCode: " + httpCode);
            Headers responseHeaders = response.headers();
            Log.v(TAG,"response.headers()------------ \n");
            for(String name : responseHeaders.names()){
                Log.v(TAG,"header: " + name + ":" + responseHeaders.get(name) + "\n");
            }
            // Any status other than 200, including other 2xx codes, throws code 5 with the status
            // kept in httpCode.
            if (httpCode == 200) {
                result = response.body().bytes();
                if (result == null) {
                    Log.v(TAG,"result=null");
                } else {
                    Log.v(TAG,"result size: " + result.length + "\n" + new String(result));
                }
            } else {
                throw new ActionException(5, httpCode, "operate httpcode error:" + httpCode);
            }
        } finally {
            if (response != null) {
                try {
                    response.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Used only when the protocol has no host, and then written back into it.
     */
    protected abstract String getDefaultHostUrl();

    /**
     * 添加请求头参数
     * @param requestBuilder
     * @param protocol
     */
    protected void initRequestHeaders(Request.Builder requestBuilder, ProtocolWrap protocol){
        // Runs after the method and body are set; subclasses can override it to change or add
        // headers, and each map entry is added once.
        Map<String, String> headers = getMobHttpHeaders(imContext, protocol);
        Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
        Map.Entry<String, String> headerEntry = null;
        while (iterator.hasNext()){
            headerEntry = iterator.next();
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
    }

    protected final byte[] requestServiceResource(ProtocolWrap protocol) throws ActionException {
        byte[] resource = null;
        try {

            String urlStrl = null;
            if (protocol.getHost() == null) {
                urlStrl = getDefaultHostUrl();
                // Mutates the caller's protocol, so a later request with the same object reuses
                // this host.
                protocol.setHost(urlStrl);
            } else {
                urlStrl = protocol.getHost();
            }
            // A URL without a host, such as a string with no scheme, fails here with code 5 before
            // any network call; unparseable text throws URISyntaxException, which ends up as code
            // 5 too.
            URI uri = new URI(urlStrl);
            String host = uri.getHost();
            if (host == null) {
                throw new ActionException(5, "requred URL has no domain, urlStrl: " + urlStrl);
            }
            resource = executeRequest(protocol);
        } catch (Exception e) {
            e.printStackTrace();
            // ActionExceptions pass through, a wrapped one is unwrapped, a SocketException becomes
            // code 20, and anything else becomes code 5. SocketTimeoutException is not a
            // SocketException subclass, so timeouts get code 5.
            if (e instanceof ActionException) {
                throw (ActionException) e;
            } else if (e.getCause() instanceof ActionException) {
                throw (ActionException) e.getCause();
            } else if (e instanceof SocketException) {
                throw new ActionException(20, "network error, please check network:" + e.toString(), e);
            } else {
                throw new ActionException(5, "operate error:" + e.toString(), e);
            }
        }
        return resource;
    }

}
