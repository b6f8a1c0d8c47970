/*
 * Turns an article answer into an ArticleNewsDetail. "result" and its "id" are required: a missing
 * one throws JSONException and leaves the detail unset. Title and content may be absent.
 */
package com.dalneno.android.contentsdk.parser;

import com.dalneno.android.contentsdk.model.detail.ArticleNewsDetail;
import com.dalneno.base.android.mob.service.impl.ACheckableJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An article: result {"id", "title", "content"}.
 */
public class ArticleNewsDetailsParser extends ACheckableJsonParser {

	private ArticleNewsDetail articleDetail;

	@Override
	protected void parserContent(JSONObject json) throws JSONException {
		JSONObject result = json.getJSONObject("result");
		articleDetail = new ArticleNewsDetail(result.getLong("id"), result.optString("title"), result.optString("content"));
	}

	/**
	 * Null until parserContent has completed.
	 */
	public ArticleNewsDetail getArticleDetail() {
		return articleDetail;
	}
}
