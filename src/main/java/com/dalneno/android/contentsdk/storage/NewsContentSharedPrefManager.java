package com.dalneno.android.contentsdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalneno.android.contentsdk.model.Country;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The content module's preferences: the last cloud config, the news ids kept as cached and
 * whether to show the new-channel mask.
 */
public class NewsContentSharedPrefManager {

	private final SharedPreferences preferences;

	private final Country currentCountry = new Country(0, Locale.getDefault().getCountry());

	public NewsContentSharedPrefManager(Context context) {
		preferences = context.getSharedPreferences("news_content", Context.MODE_PRIVATE);
	}

	public void saveCloudConfig(String json) {
		preferences.edit().putString("cloud_config", json).apply();
	}

	public String getCloudConfigData() {
		return preferences.getString("cloud_config", null);
	}

	/**
	 * Kept as the ids joined by commas.
	 */
	public void saveNewsIds(List<Long> ids) {
		StringBuilder sb = new StringBuilder();
		for (Long id : ids) {
			sb.append(sb.length() == 0 ? "" : ",").append(id);
		}
		preferences.edit().putString("news_ids", sb.toString()).apply();
	}

	public List<Long> getNewsIds() {
		List<Long> ids = new ArrayList<Long>();
		for (String id : preferences.getString("news_ids", "").split(",")) {
			if (!id.isEmpty()) {
				ids.add(Long.valueOf(id));
			}
		}
		return ids;
	}

	public boolean isNewsIdCached(String id) {
		return getNewsIds().contains(Long.valueOf(id));
	}

	/**
	 * The country of the device's locale, always id 0: nothing sets another.
	 */
	public Country getCurrentCountry() {
		return currentCountry;
	}

	public void setShowChannelMask(boolean show) {
		preferences.edit().putBoolean("show_channel_mask", show).apply();
	}
}
