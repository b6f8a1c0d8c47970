/*
 * Copies every key of "result", with its string value, into a HashMap and wraps that map in a
 * CloudConfig. Key order is therefore not kept, and an empty result gives a config with an empty
 * map.
 */
package com.dalneno.android.contentsdk.parser;

import com.dalneno.android.contentsdk.model.CloudConfig;
import com.dalneno.base.android.mob.service.impl.ACheckableJsonParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cloud config: result {"key": "value", ...}.
 */
public class CloudConfigParser extends ACheckableJsonParser {

	private CloudConfig cloudConfig;

	@Override
	protected void parserContent(JSONObject json) throws JSONException {
		JSONObject result = json.getJSONObject("result");
		Map<String, String> values = new HashMap<String, String>();
		for (Iterator<String> keys = result.keys(); keys.hasNext();) {
			String key = keys.next();
			values.put(key, result.getString(key));
		}
		// The policy and terms URLs are left unset here.
		cloudConfig = new CloudConfig(values);
	}

	public CloudConfig getCloudConfig() {
		return cloudConfig;
	}
}
