/*
 * Builds a GalleryDetail from a gallery answer, keeping the image URLs in array order.
 */
package com.dalneno.android.contentsdk.parser;

import com.dalneno.android.contentsdk.model.detail.GalleryDetail;
import com.dalneno.base.android.mob.service.impl.ACheckableJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A gallery: result {"id", "title", "images": [urls]}.
 */
public class GalleryDetailParser extends ACheckableJsonParser {

	private GalleryDetail galleryDetail;

	@Override
	protected void parserContent(JSONObject json) throws JSONException {
		JSONObject result = json.getJSONObject("result");
		List<String> images = new ArrayList<String>();
		// "images" is required. If it or "id" below is missing, getJSONArray or getLong throws
		// JSONException and galleryDetail stays unset.
		JSONArray array = result.getJSONArray("images");
		// An empty array gives a gallery with no images.
		for (int i = 0; i < array.length(); i++) {
			images.add(array.getString(i));
		}
		galleryDetail = new GalleryDetail(result.getLong("id"), result.optString("title"), images);
	}

	public GalleryDetail getGalleryDetail() {
		return galleryDetail;
	}
}
