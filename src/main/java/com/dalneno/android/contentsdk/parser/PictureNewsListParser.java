/*
 * Reads each list entry as a plain NewsItem through the shared readNews, so "id" is required and
 * "title" is optional.
 */
package com.dalneno.android.contentsdk.parser;

import com.dalneno.android.contentsdk.model.NewsItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A news list: entries {"id", "title"}.
 */
public class PictureNewsListParser extends ItemListParser<NewsItem> {

	@Override
	protected NewsItem readItem(JSONObject item) throws JSONException {
		return readNews(item);
	}

	public List<NewsItem> getNewsList() {
		return items;
	}
}
