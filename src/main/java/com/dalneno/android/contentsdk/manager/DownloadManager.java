package com.dalneno.android.contentsdk.manager;

/**
 * Offline downloads run on their caller's thread (NewsContentLocalService.downloadNewsItem and
 * downloadNewsResource), so none is ever queued here and there is nothing to cancel.
 */
public class DownloadManager {

	public void cancelAll() {
	}
}
