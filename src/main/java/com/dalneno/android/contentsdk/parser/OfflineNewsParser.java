/*
 * Reads each list entry into an OfflineNews with its text. Only "id" is required, and a missing
 * one fails the parse.
 */
package com.dalneno.android.contentsdk.parser;

import com.dalneno.android.contentsdk.model.offline.OfflineNews;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * News to keep offline: entries {"id", "title", "content"}.
 */
public class OfflineNewsParser extends ItemListParser<OfflineNews> {

	@Override
	protected OfflineNews readItem(JSONObject item) throws JSONException {
		return new OfflineNews(item.getLong("id"), item.optString("title"), item.optString("content"));
	}

	public List<OfflineNews> getOfflineNewsList() {
		return items;
	}
}
