package com.dalneno.android.contentsdk.manager;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.util.FileUtil;

import java.io.File;

/**
 * Where offline news live: offline root / country id / news id / a file named by the news id. An
 * item id holds the country id in its upper 32 bits and the news id in the lower ones.
 */
public class ContentManager {

	private final AMApplication application;

	public ContentManager(AMApplication application) {
		this.application = application;
	}

	public String getOfflineRootPath() {
		return FileUtil.getRootPath() + File.separator + application.getAppDirName() + File.separator + "download/off_line";
	}

	public String getNewsDirPath(long countryId, long newsId) {
		return getOfflineRootPath() + File.separator + countryId + File.separator + newsId;
	}

	public long getItemId(long countryId, long newsId) {
		return (countryId << 32) | (newsId & 0xffffffffL);
	}

	/**
	 * The file of the item that getItemId named.
	 */
	public String getItemPath(long itemId) {
		long newsId = itemId & 0xffffffffL;
		return getNewsDirPath(itemId >>> 32, newsId) + File.separator + newsId;
	}
}
