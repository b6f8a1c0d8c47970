/*
 * Reads each entry of a trending list as a TrendNewsItem for ItemListParser and exposes the
 * inherited items list through getTrendNewsList.
 */
package com.dalneno.android.contentsdk.parser;

import com.dalneno.android.contentsdk.model.trend.TrendNewsItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The trending list: entries {"id", "title"} and the header.
 */
public class TrendNewsParser extends ItemListParser<TrendNewsItem> {

	@Override
	protected TrendNewsItem readItem(JSONObject item) throws JSONException {
		// A missing id throws JSONException, while a missing title becomes an empty string.
		return new TrendNewsItem(item.getLong("id"), item.optString("title"));
	}

	public List<TrendNewsItem> getTrendNewsList() {
		return items;
	}
}
