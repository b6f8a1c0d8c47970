package com.dalneno.android.contentsdk.model.offline;

import com.dalneno.android.contentsdk.model.NewsItem;

/**
 * A news item with its text, kept on disk for offline reading.
 */
public class OfflineNews extends NewsItem {

	private final String content;

	public OfflineNews(long id, String title, String content) {
		super(id, title);
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
