package com.dalneno.android.contentsdk.model;

import java.util.List;

/**
 * What the trend answers share: the header entries and whether the last page was reached.
 */
public abstract class TrendPage {

	private List<NewsItem> headerData;
	private boolean lastPage;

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
