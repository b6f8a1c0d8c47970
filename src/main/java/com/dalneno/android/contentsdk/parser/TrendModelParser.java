package com.dalneno.android.contentsdk.parser;

import com.dalneno.android.contentsdk.model.TrendModelItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The custom UI list read as model items, and the header.
 */
public class TrendModelParser extends ItemListParser<TrendModelItem> {

	@Override
	protected TrendModelItem readItem(JSONObject item) throws JSONException {
		return new TrendModelItem(item.getLong("id"), item.optString("title"));
	}

	public List<TrendModelItem> getTrendModelList() {
		return items;
	}
}
