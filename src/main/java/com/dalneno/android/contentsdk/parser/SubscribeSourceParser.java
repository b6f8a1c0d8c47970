/*
 * Reads each looked-up source entry into a NewsSource the same way SourceRecommendParser does:
 * "id" required, "name" optional.
 */
package com.dalneno.android.contentsdk.parser;

import com.dalneno.android.contentsdk.model.NewsSource;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sources looked up by id: entries {"id", "name"}.
 */
public class SubscribeSourceParser extends ItemListParser<NewsSource> {

	@Override
	protected NewsSource readItem(JSONObject item) throws JSONException {
		return new NewsSource(item.getLong("id"), item.optString("name"));
	}

	public List<NewsSource> getSubscribeSources() {
		return items;
	}
}
