/*
 * Builds a TopicDetail from a topic answer, reading its news entries into a fresh list with the
 * shared ItemListParser.readNewsList.
 */
package com.dalneno.android.contentsdk.parser;

import com.dalneno.android.contentsdk.model.NewsItem;
import com.dalneno.android.contentsdk.model.detail.TopicDetail;
import com.dalneno.base.android.mob.service.impl.ACheckableJsonParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A topic: result {"id", "title", "atLastPage", "list": [news entries]}.
 */
public class TopicDetailParser extends ACheckableJsonParser {

	private TopicDetail topicDetail;

	@Override
	protected void parserContent(JSONObject json) throws JSONException {
		JSONObject result = json.getJSONObject("result");
		// Unlike "header" in list answers, "list" is required here: getJSONArray throws
		// JSONException when it is missing, and topicDetail stays unset.
		topicDetail = new TopicDetail(result.getLong("id"), result.optString("title"), ItemListParser.readNewsList(result.getJSONArray("list"), new ArrayList<NewsItem>()));
	}

	public TopicDetail getTopicDetail() {
		return topicDetail;
	}
}
