package com.dalneno.android.contentsdk.model;

import com.dalneno.android.contentsdk.model.trend.TrendNewsItem;

import java.util.List;

/**
 * A page of trending news with its header entries.
 */
public class TrendNews extends TrendPage {

	private List<TrendNewsItem> newsList;

	public List<TrendNewsItem> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<TrendNewsItem> newsList) {
		this.newsList = newsList;
	}
}
