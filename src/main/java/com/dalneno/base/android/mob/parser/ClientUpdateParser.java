/*
 * Turns the result object of an update check into a ClientUpdateInfo, or leaves updateInfo null
 * when the response has no result.
 */
package com.dalneno.base.android.mob.parser;

import com.dalneno.base.android.mob.model.ClientUpdateInfo;
import com.dalneno.base.android.mob.service.impl.ACheckableJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * result: {"versionCode": 2001, "versionName": "2.0.1", "url": "..."}; no result means no update.
 */
public class ClientUpdateParser extends ACheckableJsonParser {

	private ClientUpdateInfo updateInfo;

	@Override
	protected void parserContent(JSONObject json) throws JSONException {
		JSONObject result = json.optJSONObject("result");
		// optJSONObject returns null for a missing or non-object result, so getUpdateInfo then
		// returns null.
		if (result != null) {
			updateInfo = new ClientUpdateInfo();
			updateInfo.setVersionCode(result.getInt("versionCode"));
			// A missing version name or URL becomes an empty string.
			updateInfo.setVersionName(result.optString("versionName"));
			updateInfo.setUrl(result.optString("url"));
		}
	}

	public ClientUpdateInfo getUpdateInfo() {
		return updateInfo;
	}
}
