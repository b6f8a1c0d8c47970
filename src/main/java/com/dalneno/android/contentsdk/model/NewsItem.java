package com.dalneno.android.contentsdk.model;

import java.io.Serializable;

/**
 * One news entry of a list: its id and title.
 */
public class NewsItem implements Serializable {

	private final long id;
	private final String title;

	public NewsItem(long id, String title) {
		this.id = id;
		this.title = title;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
