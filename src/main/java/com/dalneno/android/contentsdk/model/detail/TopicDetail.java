/*
 * Adds a list of news entries to the topic's id and title. TopicDetailParser fills the list from
 * the answer's "list" array, in order.
 */
package com.dalneno.android.contentsdk.model.detail;

import com.dalneno.android.contentsdk.model.NewsItem;

import java.util.List;

/**
 * A topic with one page of its news.
 */
public class TopicDetail extends NewsItem {

	private final List<NewsItem> newsList;

	public TopicDetail(long id, String title, List<NewsItem> newsList) {
		super(id, title);
		this.newsList = newsList;
	}

	public List<NewsItem> getNewsList() {
		return newsList;
	}
}
