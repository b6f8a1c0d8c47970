package com.dalneno.android.contentsdk.model.detail;

import com.dalneno.android.contentsdk.model.NewsItem;

/**
 * A video news item with the URL of its video.
 */
public class VideoNewsDetail extends NewsItem {

	private final String videoUrl;

	public VideoNewsDetail(long id, String title, String videoUrl) {
		super(id, title);
		this.videoUrl = videoUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
}
