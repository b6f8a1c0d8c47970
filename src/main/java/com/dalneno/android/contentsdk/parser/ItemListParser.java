/*
 * Base of the list parsers. parserContent walks "result"."list" in order, hands each entry to the
 * subclass's readItem and collects the results in items. Subclasses expose items under their own
 * getter names. The optional "header" array is read into headerData as plain news entries, through
 * readNews and readNewsList, which PictureNewsListParser and TopicDetailParser also use.
 */
package com.dalneno.android.contentsdk.parser;

import com.dalneno.android.contentsdk.model.NewsItem;
import com.dalneno.base.android.mob.service.impl.ACheckableJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a list answer: result {"atLastPage": false, "list": [...], "header": [...]}, "header"
 * holding news entries {"id", "title"} and present in the trend answers only.
 */
public abstract class ItemListParser<T> extends ACheckableJsonParser {

	/**
	 * Never cleared, so entries from every parse run on this instance collect here. If an entry
	 * throws, the entries before it stay.
	 */
	protected final List<T> items = new ArrayList<T>();

	private final List<NewsItem> headerData = new ArrayList<NewsItem>();

	protected abstract T readItem(JSONObject item) throws JSONException;

	@Override
	protected void parserContent(JSONObject json) throws JSONException {
		JSONObject result = json.getJSONObject("result");
		JSONArray list = result.getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			items.add(readItem(list.getJSONObject(i)));
		}
		readNewsList(result.optJSONArray("header"), headerData);
	}

	public List<NewsItem> getHeaderData() {
		return headerData;
	}

	static NewsItem readNews(JSONObject item) throws JSONException {
		return new NewsItem(item.getLong("id"), item.optString("title"));
	}

	static List<NewsItem> readNewsList(JSONArray array, List<NewsItem> into) throws JSONException {
		// A null array, as optJSONArray gives for a missing "header", adds nothing.
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				into.add(readNews(array.getJSONObject(i)));
			}
		}
		return into;
	}
}
