package com.dalneno.android.contentsdk.model.offline;

/**
 * A downloaded item as NewsDownloadDAO records it: its item id and the path of its file.
 */
public class DownloadNewsItem {

	private final long itemId;
	private final String path;

	public DownloadNewsItem(long itemId, String path) {
		this.itemId = itemId;
		this.path = path;
	}

	public long getItemId() {
		return itemId;
	}

	public String getPath() {
		return path;
	}
}
