/*
 * Reads each list entry into a Country. "id" is required and a missing one fails the parse, while
 * "name" may be absent.
 */
package com.dalneno.android.contentsdk.parser;

import com.dalneno.android.contentsdk.model.Country;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The country list: entries {"id", "name"}.
 */
public class CountryListParser extends ItemListParser<Country> {

	@Override
	protected Country readItem(JSONObject item) throws JSONException {
		return new Country(item.getLong("id"), item.optString("name"));
	}

	public List<Country> getCountryList() {
		return items;
	}
}
