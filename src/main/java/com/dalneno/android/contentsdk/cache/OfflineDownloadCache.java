package com.dalneno.android.contentsdk.cache;

/**
 * The item ids already downloaded for offline reading, and how many were downloaded.
 */
public class OfflineDownloadCache extends ContentCache<Long, Boolean> {

	private long downloadedCount;

	public void add(long itemId) {
		put(itemId, Boolean.TRUE);
	}

	public void setDownloadedCount(long downloadedCount) {
		this.downloadedCount = downloadedCount;
	}
}
