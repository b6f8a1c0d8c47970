package com.dalneno.android.contentsdk.model.trend;

import com.dalneno.android.contentsdk.model.NewsItem;

/**
 * An entry of the trending list.
 */
public class TrendNewsItem extends NewsItem {

	public TrendNewsItem(long id, String title) {
		super(id, title);
	}
}
