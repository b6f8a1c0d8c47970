package com.dalneno.android.contentsdk.model.offline;

/**
 * Where an offline news item belongs: its item id, country and news id, and when its file was
 * last written.
 */
public class OfflineItemInfo {

	private long itemId;
	private long countryId;
	private long newsId;
	private long lastModified;

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public long getCountryId() {
		return countryId;
	}

	public void setCountryId(long countryId) {
		this.countryId = countryId;
	}

	public long getNewsId() {
		return newsId;
	}

	public void setNewsId(long newsId) {
		this.newsId = newsId;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}
}
