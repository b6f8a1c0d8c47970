package com.dalneno.android.contentsdk.model;

import java.util.List;

/**
 * A page of the custom UI list, read as model items, with its header entries.
 */
public class TrendModelNews {

	private List<TrendModelItem> itemList;
	private List<NewsItem> headerData;
	private boolean lastPage;

	public List<TrendModelItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<TrendModelItem> itemList) {
		this.itemList = itemList;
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
