package com.dalneno.android.contentsdk.model;

import java.util.List;

/**
 * A page of the custom UI list, read as model items, with its header entries.
 */
public class TrendModelNews extends TrendPage {

	private List<TrendModelItem> itemList;

	public List<TrendModelItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<TrendModelItem> itemList) {
		this.itemList = itemList;
	}
}
