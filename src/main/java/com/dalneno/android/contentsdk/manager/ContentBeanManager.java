/*
 * Builds the content module's objects once per instance and hands out those same instances through
 * its getters. The caches, task mark pool and download manager are created when the fields are
 * initialized. The constructor then creates the DAOs, the managers and the service chain in
 * dependency order. Nothing is created lazily, so every caller of one ContentBeanManager shares
 * the same caches and service. The local service is built over a fresh NewsContentHttpService and
 * wrapped in the NewsServiceWrapper that hosts use to reach it.
 */
package com.dalneno.android.contentsdk.manager;

import com.dalneno.android.contentsdk.ContentModule;
import com.dalneno.android.contentsdk.cache.ChannelListCache;
import com.dalneno.android.contentsdk.cache.CloudConfigCache;
import com.dalneno.android.contentsdk.cache.NewsDetailCache;
import com.dalneno.android.contentsdk.cache.NewsItemCache;
import com.dalneno.android.contentsdk.cache.NewsSourceCache;
import com.dalneno.android.contentsdk.cache.OfflineDownloadCache;
import com.dalneno.android.contentsdk.cache.OfflineHatItemCache;
import com.dalneno.android.contentsdk.cache.OfflineNewsItemCache;
import com.dalneno.android.contentsdk.service.imp.NewsContentHttpService;
import com.dalneno.android.contentsdk.service.imp.NewsContentLocalService;
import com.dalneno.android.contentsdk.service.imp.NewsContentProtocolFactory;
import com.dalneno.android.contentsdk.storage.ChannelDAO;
import com.dalneno.android.contentsdk.storage.NewsContentSharedPrefManager;
import com.dalneno.android.contentsdk.storage.NewsDownloadDAO;
import com.dalneno.android.contentsdk.task.NewsServiceWrapper;
import com.dalneno.android.contentsdk.task.NewsTaskMarkPool;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.task.TaskMarkPool;

/**
 * Creates and holds every cache, DAO and manager of the content module, and its service: the
 * local service over the HTTP one, handed out by the NewsServiceWrapper.
 */
public class ContentBeanManager {

	/**
	 * Each cache is a separate ContentCache instance, created with the manager and never replaced,
	 * since the fields are final.
	 */
	private final NewsItemCache newsItemCache = new NewsItemCache();
	private final NewsDetailCache newsDetailCache = new NewsDetailCache();
	private final ChannelListCache channelListCache = new ChannelListCache();
	private final CloudConfigCache cloudConfigCache = new CloudConfigCache();
	private final NewsSourceCache newsSourceCache = new NewsSourceCache();
	private final OfflineDownloadCache offlineDownloadCache = new OfflineDownloadCache();
	private final OfflineHatItemCache offlineHatItemCache = new OfflineHatItemCache();
	private final OfflineNewsItemCache offlineNewsItemCache = new OfflineNewsItemCache();
	/**
	 * Both getNewsTaskMarkPool and getTaskMarkPool return this one pool, each under a different
	 * type.
	 */
	private final NewsTaskMarkPool newsTaskMarkPool = new NewsTaskMarkPool();
	/**
	 * DownloadManager holds no state; this single instance is the one on which cancelAll is
	 * called.
	 */
	private final DownloadManager downloadManager = new DownloadManager();
	private final ChannelDAO channelDAO;
	private final ChannelManager channelManager;
	private final ContentManager contentManager;
	private final NewsDownloadDAO newsDownloadDAO;
	private final NewsContentSharedPrefManager newsContentSharedPrefManager;
	private final NewsServiceWrapper newsServiceWrapper;

	public ContentBeanManager(AMApplication application, ContentModule module) {
		// Order matters: channelDAO must exist before ChannelManager takes it, and contentManager
		// must exist before NewsDownloadDAO, which receives it.
		channelDAO = new ChannelDAO(application);
		channelManager = new ChannelManager(channelDAO);
		contentManager = new ContentManager(application);
		newsDownloadDAO = new NewsDownloadDAO(application, contentManager);
		newsContentSharedPrefManager = new NewsContentSharedPrefManager(application);
		// The HTTP service gets its own protocol factory. Only the local service holds the HTTP
		// service, and the wrapper holds only the local service.
		NewsContentHttpService httpService = new NewsContentHttpService(application, new NewsContentProtocolFactory());
		newsServiceWrapper = new NewsServiceWrapper(new NewsContentLocalService(httpService, application, module));
	}

	public NewsItemCache getNewsItemCache() {
		return newsItemCache;
	}

	public NewsDetailCache getNewsDetailCache() {
		return newsDetailCache;
	}

	public ChannelListCache getChannelListCache() {
		return channelListCache;
	}

	public CloudConfigCache getCloudConfigCache() {
		return cloudConfigCache;
	}

	public NewsSourceCache getNewsSourceCache() {
		return newsSourceCache;
	}

	public OfflineDownloadCache getOfflineDownloadCache() {
		return offlineDownloadCache;
	}

	public OfflineHatItemCache getOfflineHatItemCache() {
		return offlineHatItemCache;
	}

	public OfflineNewsItemCache getOfflineNewsItemCache() {
		return offlineNewsItemCache;
	}

	public NewsTaskMarkPool getNewsTaskMarkPool() {
		return newsTaskMarkPool;
	}

	/**
	 * Returns newsTaskMarkPool as its base type, for callers that need only a TaskMarkPool.
	 */
	public TaskMarkPool getTaskMarkPool() {
		return newsTaskMarkPool;
	}

	public DownloadManager getDownloadManager() {
		return downloadManager;
	}

	public ChannelDAO getChannelDAO() {
		return channelDAO;
	}

	public ChannelManager getChannelManager() {
		return channelManager;
	}

	public ContentManager getContentManager() {
		return contentManager;
	}

	public NewsDownloadDAO getNewsDownloadDAO() {
		return newsDownloadDAO;
	}

	public NewsContentSharedPrefManager getNewsContentSharedPrefManager() {
		return newsContentSharedPrefManager;
	}

	/**
	 * Hosts reach the service through this wrapper, as HostExample does with getService.
	 */
	public NewsServiceWrapper getNewsServiceWrapper() {
		return newsServiceWrapper;
	}
}
