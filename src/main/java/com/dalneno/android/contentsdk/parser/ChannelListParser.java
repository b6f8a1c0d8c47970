/*
 * Reads each entry of the channel list into a Channel. A missing "userFlag" reads as 0, which does
 * not place the channel among the user's channels.
 */
package com.dalneno.android.contentsdk.parser;

import com.dalneno.android.contentsdk.model.Channel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel list: entries {"id", "name", "userFlag"}.
 */
public class ChannelListParser extends ItemListParser<Channel> {

	@Override
	protected Channel readItem(JSONObject item) throws JSONException {
		return new Channel(item.getLong("id"), item.optString("name"), item.optInt("userFlag"));
	}

	public List<Channel> getChannelList() {
		return items;
	}
}
