package com.dalneno.android.contentsdk.parser;

import com.dalneno.android.contentsdk.model.NewsItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The custom UI list: entries {"id", "title"} and the header.
 */
public class TrendUiNewsParser extends ItemListParser<NewsItem> {

	@Override
	protected NewsItem readItem(JSONObject item) throws JSONException {
		return readNews(item);
	}

	public List<NewsItem> getTrendUiNewsList() {
		return items;
	}
}
