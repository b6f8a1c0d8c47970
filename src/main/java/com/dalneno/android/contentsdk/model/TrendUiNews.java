package com.dalneno.android.contentsdk.model;

import java.util.List;

/**
 * A page of the custom UI list with its header entries.
 */
public class TrendUiNews {

	private List<NewsItem> newsList;
	private List<NewsItem> headerData;
	private boolean lastPage;

	public List<NewsItem> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<NewsItem> newsList) {
		this.newsList = newsList;
	}

	public List<NewsItem> getHeaderData() {
		return headerData;
	}

	public void setHeaderData(List<NewsItem> headerData) {
		this.headerData = headerData;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}
}
