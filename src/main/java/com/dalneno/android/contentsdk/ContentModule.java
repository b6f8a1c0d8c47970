/*
 * Wires the content SDK into the base module framework. doBuildModule creates one
 * ContentBeanManager, and every getter below hands back an object owned by it, so none of them may
 * be called before the module is built. checkForLongLive runs the long-live check on seven caches
 * and then on the news task mark pool, in a fixed order. The login-out, long-live, context and
 * message hooks are left empty.
 */
package com.dalneno.android.contentsdk;

import android.os.Message;

import com.dalneno.android.contentsdk.cache.ChannelListCache;
import com.dalneno.android.contentsdk.cache.CloudConfigCache;
import com.dalneno.android.contentsdk.cache.NewsDetailCache;
import com.dalneno.android.contentsdk.cache.NewsItemCache;
import com.dalneno.android.contentsdk.cache.NewsSourceCache;
import com.dalneno.android.contentsdk.cache.OfflineDownloadCache;
import com.dalneno.android.contentsdk.cache.OfflineHatItemCache;
import com.dalneno.android.contentsdk.cache.OfflineNewsItemCache;
import com.dalneno.android.contentsdk.manager.ChannelManager;
import com.dalneno.android.contentsdk.manager.ContentBeanManager;
import com.dalneno.android.contentsdk.manager.ContentManager;
import com.dalneno.android.contentsdk.manager.DownloadManager;
import com.dalneno.android.contentsdk.storage.ChannelDAO;
import com.dalneno.android.contentsdk.storage.NewsContentSharedPrefManager;
import com.dalneno.android.contentsdk.storage.NewsDownloadDAO;
import com.dalneno.android.contentsdk.task.NewsServiceWrapper;
import com.dalneno.android.contentsdk.task.NewsTaskMarkPool;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.BaseModule;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.ITaskResultReceiver;
import com.dalneno.base.android.mob.task.ServiceWrapper;
import com.dalneno.base.android.mob.task.TaskMarkPool;
import com.dalneno.base.android.mob.task.mark.TaskMark;

/**
 * Also acts as an ITaskResultReceiver, but receiveResult ignores every result passed to it.
 */
public class ContentModule extends BaseModule implements ITaskResultReceiver {

	public ContentModule(AMApplication app, String url) {
		super(app, url);
	}

	@Override
	public String TAG() {
		return "ContentSDK";
	}

	/**
	 * Null until doBuildModule runs, and every getter dereferences it, so an early call throws
	 * NullPointerException.
	 */
	private ContentBeanManager contentBeanManager;
	/**
	 * Written only by getContentManager, which keeps the last manager it returned; nothing in this
	 * class reads it.
	 */
	private ContentManager contentManager;

	// 依次检查各缓存与任务池，异常只打印不抛出
	public boolean checkForLongLive(boolean isLongLive) {
		// All checks share one try, so an exception in, say, the detail cache skips the five
		// checks after it; the method returns true whether or not one failed, and the isLongLive
		// argument is not read.
		try {
			getNewsItemCache().checkForLongLive();
			getNewsDetailCache().checkForLongLive();
			getOfflineHatItemCache().checkForLongLive();
			getOfflineDownloadCache().checkForLongLive();
			getOfflineNewsItemCache().checkForLongLive();
			getChannelListCache().checkForLongLive();
			getCloudConfigCache().checkForLongLive();
			getNewsTaskMarkPool().checkForLongLive();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}

	/**
	 * The only place contentBeanManager is assigned.
	 */
	@Override
	protected void doBuildModule() {
		// 内容模块数据缓存类统一管理对象
		contentBeanManager = new ContentBeanManager(application, this);
	}

	@Override
	protected void doInitContext() {

	}

	@Override
	protected void doInitModule() {

	}

	public ChannelDAO getChannelDAO() {
		return contentBeanManager.getChannelDAO();
	}

	public ChannelListCache getChannelListCache() {
		return contentBeanManager.getChannelListCache();
	}

	public ChannelManager getChannelManager() {
		return contentBeanManager.getChannelManager();
	}

	public CloudConfigCache getCloudConfigCache() {
		return getContentBeanManager().getCloudConfigCache();
	}

	public ContentBeanManager getContentBeanManager() {
		return contentBeanManager;
	}

	public ContentManager getContentManager() {
		// Returns the same object as getNewsContentManager, but also stores it in the
		// contentManager field.
		this.contentManager = getContentBeanManager().getContentManager();
		return this.contentManager;
	}

	public DownloadManager getDownloadManager() {
		return contentBeanManager.getDownloadManager();
	}

	public ContentManager getNewsContentManager() {
		return getContentBeanManager().getContentManager();
	}

	public NewsContentSharedPrefManager getNewsContentSharedPrefManager() {
		return contentBeanManager.getNewsContentSharedPrefManager();
	}

	public NewsDetailCache getNewsDetailCache() {
		return contentBeanManager.getNewsDetailCache();
	}

	public NewsDownloadDAO getNewsDownloadDAO() {
		return this.contentBeanManager.getNewsDownloadDAO();
	}

	public NewsItemCache getNewsItemCache() {
		return contentBeanManager.getNewsItemCache();
	}

	public NewsServiceWrapper getNewsServiceWrapper() {
		return getContentBeanManager().getNewsServiceWrapper();
	}

	public NewsSourceCache getNewsSourceCache() {
		return contentBeanManager.getNewsSourceCache();
	}

	public NewsTaskMarkPool getNewsTaskMarkPool() {
		return getContentBeanManager().getNewsTaskMarkPool();
	}

	public OfflineDownloadCache getOfflineDownloadCache() {
		return contentBeanManager.getOfflineDownloadCache();
	}

	public OfflineHatItemCache getOfflineHatItemCache() {
		return contentBeanManager.getOfflineHatItemCache();
	}

	public OfflineNewsItemCache getOfflineNewsItemCache() {
		return contentBeanManager.getOfflineNewsItemCache();
	}

	@Override
	public ServiceWrapper getServiceWraper() {
		// Satisfies the base module's service-wrapper hook with the news service wrapper, the same
		// call getNewsServiceWrapper makes.
		return getContentBeanManager().getNewsServiceWrapper();
	}

	@Override
	public TaskMarkPool getTaskMarkPool() {
		// Uses the bean manager's getTaskMarkPool, a separate call from getNewsTaskMarkPool, which
		// is the pool checkForLongLive checks.
		return getContentBeanManager().getTaskMarkPool();
	}

	@Override
	public void initForLoginOut() {

	}

	@Override
	public void initForLongLive() {

	}

	/**
	 * Empty, so task results delivered to this module are dropped.
	 */
	@Override
	public void receiveResult(TaskMark taskMark,
			ActionException exception, Object result) {

	}

	@Override
	protected void subHandleMessage(Message message) {

	}

}
