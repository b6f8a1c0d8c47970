/*
 * Fetches a URL with a client that HttpClientFactory builds for a default ProtocolWrap, writes the
 * whole body to the given path, and then passes the file to the callback.
 */
package com.dalneno.base.android.mob.download;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.http.HttpClientFactory;
import com.dalneno.base.android.mob.model.DownloadCallback;
import com.dalneno.base.android.mob.service.impl.ProtocolWrap;
import com.dalneno.base.android.mob.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves the bytes at a URL into a file.
 */
public class ResourceDownloader {

    private final AMApplication context;
    private final DownloadCallback callback;

    public ResourceDownloader(AMApplication context, DownloadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Any answer but 200 throws.
     */
    public void download(String url, String path) throws IOException {
        File file = new File(path);
        Request request = new Request.Builder().url(url).build();
        try (Response response = HttpClientFactory.create(context, new ProtocolWrap()).newCall(request).execute()) {
            // The code is checked before any directory or file is created, so a non-200 answer
            // such as 404 throws with that code and writes nothing.
            if (response.code() != 200) {
                throw new IOException("download " + url + " failed: " + response.code());
            }
            FileUtil.createParentDirs(file);
            try (OutputStream out = new FileOutputStream(file)) {
                // The whole body is read into memory before writing, so the download needs heap
                // space equal to its size.
                out.write(response.body().bytes());
            }
        }
        // This runs only after both streams have closed without an IOException.
        callback.onDownloaded(file);
    }
}
