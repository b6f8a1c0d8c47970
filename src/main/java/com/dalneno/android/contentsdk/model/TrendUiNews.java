package com.dalneno.android.contentsdk.model;

import java.util.List;

/**
 * A page of the custom UI list with its header entries.
 */
public class TrendUiNews extends TrendPage {

	private List<NewsItem> newsList;

	public List<NewsItem> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<NewsItem> newsList) {
		this.newsList = newsList;
	}
}
