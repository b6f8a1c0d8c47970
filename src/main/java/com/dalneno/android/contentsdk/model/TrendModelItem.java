package com.dalneno.android.contentsdk.model;

/**
 * An entry of the custom UI list read as a model item.
 */
public class TrendModelItem extends NewsItem {

	public TrendModelItem(long id, String title) {
		super(id, title);
	}
}
