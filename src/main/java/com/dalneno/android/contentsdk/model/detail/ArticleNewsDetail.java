/*
 * Adds the article text to the id and title that NewsItem holds. ArticleNewsDetailsParser builds
 * it and NewsDetailCache keeps it by id.
 */
package com.dalneno.android.contentsdk.model.detail;

import com.dalneno.android.contentsdk.model.NewsItem;

/**
 * An article with its text.
 */
public class ArticleNewsDetail extends NewsItem {

	private final String content;

	public ArticleNewsDetail(long id, String title, String content) {
		super(id, title);
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
