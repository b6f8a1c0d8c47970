package com.dalneno.base.android.mob.parser;

import com.dalneno.base.android.mob.service.impl.ACheckableJsonParser;

import org.json.JSONObject;

/**
 * Checks only the envelope: a code other than 200 throws from parserJson.
 */
public class ResponseParser extends ACheckableJsonParser {

	@Override
	protected void parserContent(JSONObject json) {
	}
}
