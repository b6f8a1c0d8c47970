package com.dalneno.android.contentsdk.model;

import com.dalneno.android.contentsdk.model.trend.TrendNewsItem;

import java.util.List;

/**
 * A page of trending news with its header entries.
 */
public class TrendNews {

	private List<TrendNewsItem> newsList;
	private List<NewsItem> headerData;
	private boolean lastPage;

	public List<TrendNewsItem> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<TrendNewsItem> newsList) {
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
