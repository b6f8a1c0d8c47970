/*
 * Builds a GifNewsDetail from a GIF answer. "result" and its "id" are required and throw
 * JSONException when missing, while the title and GIF URL may be absent.
 */
package com.dalneno.android.contentsdk.parser;

import com.dalneno.android.contentsdk.model.detail.GifNewsDetail;
import com.dalneno.base.android.mob.service.impl.ACheckableJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A GIF news item: result {"id", "title", "gifUrl"}.
 */
public class GifNewsDetailParser extends ACheckableJsonParser {

	private GifNewsDetail gifDetail;

	@Override
	protected void parserContent(JSONObject json) throws JSONException {
		JSONObject result = json.getJSONObject("result");
		gifDetail = new GifNewsDetail(result.getLong("id"), result.optString("title"), result.optString("gifUrl"));
	}

	/**
	 * Null until parserContent has completed.
	 */
	public GifNewsDetail getGifDetail() {
		return gifDetail;
	}
}
