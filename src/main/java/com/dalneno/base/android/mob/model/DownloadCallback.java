package com.dalneno.base.android.mob.model;

import java.io.File;

/**
 * Told when ResourceDownloader has saved a resource. Does nothing unless overridden.
 */
public class DownloadCallback {

    public void onDownloaded(File file) {
    }
}
