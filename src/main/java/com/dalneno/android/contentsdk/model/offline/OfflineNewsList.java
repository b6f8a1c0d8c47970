/*
 * Pairs a list of offline news with a list of their item infos. Both lists start empty rather than
 * null. Nothing in this class keeps the two lists the same length or in matching order.
 */
package com.dalneno.android.contentsdk.model.offline;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline news and their item infos.
 */
public class OfflineNewsList {

	private List<OfflineNews> newsList = new ArrayList<OfflineNews>();
	private List<OfflineItemInfo> itemInfos = new ArrayList<OfflineItemInfo>();

	public List<OfflineNews> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<OfflineNews> newsList) {
		this.newsList = newsList;
	}

	public List<OfflineItemInfo> getItemInfos() {
		return itemInfos;
	}

	public void setItemInfos(List<OfflineItemInfo> itemInfos) {
		this.itemInfos = itemInfos;
	}
}
