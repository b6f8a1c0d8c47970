package com.dalneno.android.contentsdk.model.detail;

import com.dalneno.android.contentsdk.model.NewsItem;

import java.util.List;

/**
 * A gallery with the URLs of its images.
 */
public class GalleryDetail extends NewsItem {

	private final List<String> images;

	public GalleryDetail(long id, String title, List<String> images) {
		super(id, title);
		this.images = images;
	}

	public List<String> getImages() {
		return images;
	}
}
