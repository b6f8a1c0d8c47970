/*
 * Reads the result object of a video news response into one VideoNewsDetail, which getVideoDetail
 * then returns.
 */
package com.dalneno.android.contentsdk.parser;

import com.dalneno.android.contentsdk.model.detail.VideoNewsDetail;
import com.dalneno.base.android.mob.service.impl.ACheckableJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video news item: result {"id", "title", "videoUrl"}.
 */
public class VideoNewsDetailParser extends ACheckableJsonParser {

	private VideoNewsDetail videoDetail;

	@Override
	protected void parserContent(JSONObject json) throws JSONException {
		JSONObject result = json.getJSONObject("result");
		// A missing result or a missing or non-numeric id throws JSONException and leaves
		// videoDetail as it was; an absent title or videoUrl becomes an empty string.
		videoDetail = new VideoNewsDetail(result.getLong("id"), result.optString("title"), result.optString("videoUrl"));
	}

	public VideoNewsDetail getVideoDetail() {
		return videoDetail;
	}
}
