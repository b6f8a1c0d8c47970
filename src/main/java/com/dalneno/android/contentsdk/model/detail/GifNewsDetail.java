package com.dalneno.android.contentsdk.model.detail;

import com.dalneno.android.contentsdk.model.NewsItem;

/**
 * A GIF news item with the URL of its GIF.
 */
public class GifNewsDetail extends NewsItem {

	private final String gifUrl;

	public GifNewsDetail(long id, String title, String gifUrl) {
		super(id, title);
		this.gifUrl = gifUrl;
	}

	public String getGifUrl() {
		return gifUrl;
	}
}
