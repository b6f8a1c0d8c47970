/*
 * Serves news content to the app's local layer: most methods pass their arguments straight to the
 * HTTP service and return its result, while a few reshape it first. Several feed lists go through
 * filterCachedNews, which drops items whose ids the shared-preference manager reports as cached.
 * Offline reading takes two steps: fetchOfflineNewsListFromServer stages item and news objects in
 * the hat and news caches, then downloadNewsItem writes one staged news object to disk and marks
 * it in the download cache; fetchOfflineNewsListFromLocal and initDownloadNewsList read those
 * folders back. Channel methods merge server channel lists with the channel manager's lists and
 * save them back as user and other lists, while two clearing methods wipe caches, the download
 * table and cache folders.
 */
package com.dalneno.android.contentsdk.service.imp;

import com.dalneno.android.contentsdk.ContentModule;
import com.dalneno.android.contentsdk.cache.OfflineDownloadCache;
import com.dalneno.android.contentsdk.storage.NewsDownloadDAO;
import com.dalneno.android.contentsdk.manager.ContentManager;
import com.dalneno.android.contentsdk.model.Channel;
import com.dalneno.android.contentsdk.model.CloudConfig;
import com.dalneno.android.contentsdk.model.Country;
import com.dalneno.android.contentsdk.model.DislikeInfo;
import com.dalneno.android.contentsdk.model.NewsItem;
import com.dalneno.android.contentsdk.model.NewsSource;
import com.dalneno.android.contentsdk.model.TrendModelNews;
import com.dalneno.android.contentsdk.model.TrendNews;
import com.dalneno.android.contentsdk.model.TrendUiNews;
import com.dalneno.android.contentsdk.model.detail.ArticleNewsDetail;
import com.dalneno.android.contentsdk.model.detail.GalleryDetail;
import com.dalneno.android.contentsdk.model.detail.GifNewsDetail;
import com.dalneno.android.contentsdk.model.detail.TopicDetail;
import com.dalneno.android.contentsdk.model.detail.VideoNewsDetail;
import com.dalneno.android.contentsdk.model.offline.DownloadNewsItem;
import com.dalneno.android.contentsdk.model.offline.OfflineItemInfo;
import com.dalneno.android.contentsdk.model.offline.OfflineNews;
import com.dalneno.android.contentsdk.model.offline.OfflineNewsList;
import com.dalneno.android.contentsdk.service.INewsContentLocalService;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.cache.file.FileCache;
import com.dalneno.base.android.mob.model.DownloadCallback;
import com.dalneno.base.android.mob.model.PageInfo;
import com.dalneno.base.android.mob.task.mark.ListRequest;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.service.impl.LocalMobService;
import com.dalneno.base.android.mob.util.FileUtil;
import com.dalneno.base.android.mob.util.StringUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * 新闻内容相关服务  Local
 *
 */
public class NewsContentLocalService extends LocalMobService implements INewsContentLocalService {

    /**
     * 内容模块管理器
     */
    protected ContentModule contentModule;

    /**
     * The same object is handed to the superclass; keeping it typed here lets the methods below
     * call the news-specific requests on it.
     */
    private NewsContentHttpService httpService;

    /**
     * contentModule supplies every cache, manager and DAO used below, except in filterCachedNews,
     * which looks the module up again by key.
     */
    public NewsContentLocalService(NewsContentHttpService httpService, AMApplication imContext, ContentModule iModule) {
        super(httpService, imContext);
        this.httpService = httpService;
        this.contentModule = iModule;
    }

    /**
     * 根据现在缓存的ID过滤新闻数据
     *
     * @param list
     */
    private List<NewsItem> filterCachedNews(List<NewsItem> list) {
        // The module is fetched by key from the module manager on each call instead of using the
        // contentModule field.
        ContentModule contentModule = ((ContentModule) imContext.getModuleManager().getModule(
                "content_module"));
        List<NewsItem> listNew = new ArrayList<NewsItem>();
        // Input order is kept and an empty list gives an empty list; for ids 5, 7 and 9 with 7
        // cached, the result holds 5 and 9.
        for (NewsItem item : list) {
            // The numeric id is turned into its decimal string because the cached-id check takes a
            // string.
            if (!contentModule.getNewsContentSharedPrefManager().isNewsIdCached(String.valueOf(item.getId()))) {
                listNew.add(item);
            }
        }
        return listNew;
    }

    @Override
    public void clearCountryCache() throws ActionException {
        try {
            contentModule.getOfflineHatItemCache().clear();
            contentModule.getOfflineNewsItemCache().clear();
            contentModule.getOfflineDownloadCache().clear();
            // Pending downloads are cancelled after the in-memory caches are emptied and before
            // the download table and folders are removed.
            contentModule.getDownloadManager().cancelAll();
            // Saving an empty id list means filterCachedNews hides nothing and
            // fetchOfflineNewsListFromServer sends no ids until new ones are saved.
            contentModule.getNewsContentSharedPrefManager().saveNewsIds(new ArrayList<Long>());
            contentModule.getNewsDownloadDAO().deleteAll();
            // The three folders are built from the storage root and the app folder name; the web
            // cache path joins with a literal slash instead of File.separator.
            FileUtil.deleteDir(
                    FileUtil.getRootPath() + File.separator + imContext.getAppDirName() + File.separator + "download/off_line");
            FileUtil.deleteDir(FileUtil.getRootPath() + File.separator + imContext.getAppDirName() + "/web_cache");
            FileUtil.deleteDir(FileUtil.getRootPath() + File.separator + imContext.getAppDirName() + File.separator
                    + "image/glide_cache");
            // Drops the user and other channel lists that handleLocalChannelList and
            // requestChannelList save.
            contentModule.getChannelManager().clear();
            // The download cache is emptied a second time here, and its downloaded count is set to
            // zero on the next line.
            contentModule.getOfflineDownloadCache().clear();
            contentModule.getOfflineDownloadCache().setDownloadedCount(0L);
            // The app-wide cache manager is cleared last, after the content module's own stores.
            imContext.getCacheManager().clear();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            throw new ActionException(20, "error");
        }
    }

    /**
     * Walks length levels down from path and deletes only at the deepest one: there, every entry
     * whose absolute path is not in expectPath goes; on the way back up, any folder left empty is
     * removed. Called with 3 on the offline root, level one is country folders, level two is news
     * folders and the files inside each news folder are the ones filtered.
     */
    private void clearDirectory(final List<String> expectPath, String path, int length) {
        // Zero or a negative depth deletes nothing.
        if (length < 1) {
            return;
        }
        File file = new File(path);
        if (length == 1) { // 删除当前目录内的文件
            File[] listFiles = file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // List.contains compares whole strings, so a kept path must equal the entry's
                    // absolute path exactly; a relative form or a trailing separator does not
                    // match and the entry is deleted.
                    return !expectPath.contains(file.getAbsolutePath());
                }
            });
            // listFiles returns null when the path is not a readable directory, so a missing
            // folder is skipped.
            if (listFiles != null && listFiles.length > 0) {
                for (File child : listFiles) {
                    FileUtil.delete(child);
                }
            }
        } else {
            // Above the deepest level plain files are left alone; only subfolders are descended
            // into.
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    if (child.isDirectory()) {
                        clearDirectory(expectPath, child.getAbsolutePath(), length - 1);
                        // Emptiness is checked after the recursion, so folders it just emptied are
                        // removed too; a folder whose listing fails stays.
                        File[] grandchildren = child.listFiles();
                        if (grandchildren != null && grandchildren.length == 0) {
                            child.delete();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean clearLocalCache() {
        try {
            // 清除资讯缓存
            contentModule.getDownloadManager().cancelAll();
            contentModule.getOfflineDownloadCache().clear();
            contentModule.getOfflineHatItemCache().clear();
            contentModule.getOfflineNewsItemCache().clear();
            contentModule.getNewsDownloadDAO().deleteAll();
            FileUtil.deleteDir(
                    FileUtil.getRootPath() + File.separator + imContext.getAppDirName() + File.separator + "download/off_line");
            FileUtil.deleteDir(FileUtil.getRootPath() + File.separator + imContext.getAppDirName() + "/web_cache");
            FileUtil.deleteDir(FileUtil.getRootPath() + File.separator + imContext.getAppDirName() + File.separator +
                    "image/glide_cache");

            return true;

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;

        }
    }

    /**
     * Forwards the dislike straight to the HTTP service; failures arrive as ActionException.
     */
    public void dislikeReport(DislikeInfo dislikeInfo, NewsItem newsItem) throws ActionException {
        httpService.dislikeReport(dislikeInfo, newsItem);
    }

    /**
     * The item must be in the hat cache and its news in the news cache (fetchOfflineNewsListFromServer
     * puts them there), or a NullPointerException follows. The file is recreated empty before the
     * object is saved, so an earlier copy is never left in place.
     */
    public void downloadNewsItem(long itemInfoId) {
        // itemInfoId is the combined id from getItemId, not the news id; the news id comes from
        // the cached item info.
        OfflineItemInfo offlineItemInfo = contentModule.getOfflineHatItemCache().get(itemInfoId);
        // The content manager derives the news folder from country and news id, and the object
        // file inside it is named by the news id.
        String countryPath = contentModule.getNewsContentManager().getNewsDirPath(offlineItemInfo.getCountryId(),
                offlineItemInfo.getNewsId());
        // 创建新文件
        try {
            File file = new File(countryPath, String.valueOf(offlineItemInfo.getNewsId()));
            // Parent folders are made first so createNewFile does not fail on a fresh country or
            // news folder.
            FileUtil.createParentDirs(file);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O error nothing is saved and the item is not added to the download cache, so
            // it is offered again by fetchOfflineNewsListFromServer.
            return;
        }
        OfflineNews offlineNews = contentModule.getOfflineNewsItemCache().get(offlineItemInfo.getNewsId());
        // The object is saved under the news object's own id, which equals the item info's news id
        // for entries staged by fetchOfflineNewsListFromServer.
        imContext.getFileCache().saveObject(countryPath, String.valueOf(offlineNews.getId()), offlineNews);
        // The item is marked downloaded only after saving, so the server list skips it from then
        // on.
        contentModule.getOfflineDownloadCache().add(itemInfoId);
    }

    /**
     * A fresh callback is created per call and not kept, so this method returns without reporting
     * progress or completion to its caller.
     */
    public void downloadNewsResource(String path, String url) throws ActionException {
        DownloadCallback callback = new DownloadCallback();
        httpService.downloadArticleResource(path, url, callback);
    }

    public ArticleNewsDetail fetchArticleNewsDetails(long newsId,
            Map<String, String> params) throws ActionException {
        return httpService.fetchArticleNewsDetails(newsId, params);
    }

    /**
     * Tries the server first and falls back to the config kept in shared preferences when the
     * request throws ActionException. SneakyThrows lets the checked exception be rethrown without
     * a throws clause. If the server fails and no local config exists, the server's exception is
     * rethrown; if the fallback works, the error is dropped.
     */
    @SneakyThrows
    public CloudConfig fetchCloudConfig() {
        CloudConfig cloudConfig = null;
        ActionException actionException = null;
        try {
            cloudConfig = httpService.fetchCloudConfig();
        } catch (ActionException e) {
            actionException = e;
            cloudConfig = loadLocalCloudConfig();
        }
        if (cloudConfig != null) {
            // Both policy links are overwritten on every config returned, whether it came from the
            // server or from local storage.
            cloudConfig.setPrivacyPolicyUrl("http://static.content.example/appsource/help/news/Privacy-Policy.html");
            cloudConfig.setTermsOfServiceUrl("http://static.content.example/appsource/help/news/Terms-of-Service.html");
        } else if (actionException != null) {
            throw actionException;
        }
        return cloudConfig;
    }

    public GifNewsDetail fetchGifNewsDetail(String id,
            Map<String, String> params) throws ActionException {
        return httpService.fetchGifNewsDetail(id, params);
    }

    /**
     * 获取GIF图片新闻列表
     *
     * @param request
     * @param channelId
     * @param tabType
     */
    public List<NewsItem> fetchGifPictureNewsList(ListRequest request,
            long channelId, int tabType) throws ActionException {
        // Unlike the hot picture list, GIF lists are returned without filtering cached ids.
        return httpService.fetchGifPictureNewsList(request, channelId, tabType);
    }

    public List<NewsItem> fetchHotPictureNewsList(ListRequest request)
            throws ActionException {
        // The server list passes through filterCachedNews before it is returned.
        return filterCachedNews(httpService.fetchHotPictureNewsList(request));
    }

    public List<NewsItem> fetchHotVideoNewsList(ListRequest request)
            throws ActionException {
        // The filtered items are copied into a new ArrayList owned by the caller.
        List<NewsItem> list = new ArrayList<>();
        list.addAll(filterCachedNews(httpService.fetchHotVideoNewsList(request)));
        return list;
    }

    /**
     * Rebuilds the offline list from disk: each entry under the country folder is named by a news
     * id, and its stored object is read with the entry's path and that name.
     */
    public OfflineNewsList fetchOfflineNewsListFromLocal(long countryId) {
        FileCache fileCache = imContext.getFileCache();
        ContentManager contentManager = contentModule.getNewsContentManager();
        String countryPath = contentManager.getOfflineRootPath() + File.separator + countryId;
        File dirFile = new File(countryPath);
        File[] files = dirFile.listFiles();
        OfflineNews offlineNews = null;
        int len = 0;
        if (files != null) {
            len = files.length;
        }
        OfflineNewsList offlineNewsList = new OfflineNewsList();
        // A missing or empty country folder gives an empty list, not null.
        if (len == 0) {
            return offlineNewsList;
        }
        for (File f : files) {
            String newsId = f.getName();
            try {
                offlineNews = (OfflineNews) fileCache.readObject(f.getAbsolutePath(),
                        newsId);
            } catch (Exception e) {
                // An entry that cannot be read is deleted so later calls do not try it again.
                FileUtil.delete(f);
                offlineNews = null;
            }
            if (offlineNews != null) {
                offlineNewsList.getNewsList().add(offlineNews);
                // Reached only after a good read; a non-numeric entry name throws
                // NumberFormatException here, after the news object has already been added.
                long itemId = contentManager.getItemId(countryId, Long.parseLong(newsId));
                OfflineItemInfo offlineInfo = new OfflineItemInfo();
                offlineInfo.setItemId(itemId);
                offlineInfo.setCountryId(countryId);
                offlineInfo.setNewsId(offlineNews.getId());
                // The entry's modification time stands in for the download time used by the sort
                // below.
                offlineInfo.setLastModified(f.lastModified());
                offlineNewsList.getItemInfos().add(offlineInfo);
            }
        }
        // Only the item infos are sorted, newest download time first, and items written at the
        // same time keep their order. The news list keeps directory order, so after this the two
        // lists no longer match index for index.
        Collections.sort(offlineNewsList.getItemInfos(), new Comparator<OfflineItemInfo>() {
            @Override
            public int compare(OfflineItemInfo o1, OfflineItemInfo o2) {
                if (o1.getLastModified() < o2.getLastModified()) {
                    return 1;
                } else if (o1.getLastModified() > o2.getLastModified()) {
                    return -1;
                }
                return 0;
            }
        });
        return offlineNewsList;
    }

    /**
     * Sends the saved news ids with the country, turns each returned news object into an item info
     * keyed by getItemId, and drops those already in the download cache. Kept items are staged in
     * the hat and news caches, which downloadNewsItem needs before it can run.
     */
    public OfflineNewsList fetchOfflineNewsListFromServer(long countryId) throws ActionException {
        ContentManager contentManager = contentModule.getNewsContentManager();
        List<Long> ids = contentModule.getNewsContentSharedPrefManager().getNewsIds();
        List<OfflineNews> offlineNewsList = httpService.fetchOfflineNewsList(countryId, ids);
        List<OfflineItemInfo> infos = new ArrayList<>();
        List<OfflineNews> exists = new ArrayList<>();
        OfflineDownloadCache offlineDownloadCache = contentModule.getOfflineDownloadCache();
        for (OfflineNews offlineNews : offlineNewsList) {
            long id = contentManager.getItemId(countryId, offlineNews.getId());
            // The check uses the combined item id, so the same news id in another country is not
            // treated as downloaded.
            if (offlineDownloadCache.contains(id)) {
                exists.add(offlineNews);
                continue;
            }

            OfflineItemInfo offlineItemInfo = new OfflineItemInfo();
            offlineItemInfo.setItemId(id);
            offlineItemInfo.setCountryId(countryId);
            offlineItemInfo.setNewsId(offlineNews.getId());
            infos.add(offlineItemInfo);
            // The hat cache is keyed by item id and the news cache by news id, matching the two
            // lookups in downloadNewsItem.
            contentModule.getOfflineHatItemCache().put(id, offlineItemInfo);
            contentModule.getOfflineNewsItemCache().put(offlineNews.getId(), offlineNews);
        }

        // removeAll drops every element that equals one in exists, using OfflineNews.equals.
        offlineNewsList.removeAll(exists);

        OfflineNewsList offlineList = new OfflineNewsList();
        // Both lists are filled in the same loop order, so the item infos follow the order of the
        // kept news objects.
        offlineList.setItemInfos(infos);
        offlineList.setNewsList(offlineNewsList);

        return offlineList;
    }

    public List<NewsItem> fetchTagArticleList(PageInfo pageInfo, long tagId, Map<String, String> params) throws ActionException {
        return httpService.fetchTagArticleList(pageInfo, tagId, params);
    }

    public TopicDetail fetchTopicDetail(ListRequest listRequest,
            long topicId, Map<String, String> params)
            throws ActionException {
        return httpService.fetchTopicDetail(listRequest, topicId, params);
    }

    /**
     * Trend requests are forwarded unchanged; none of them is filtered by cached ids.
     */
    public TrendModelNews fetchTrendModelNews(long channelId, ListRequest listRequest)
            throws ActionException {
        return httpService.fetchTrendModelNews(channelId, listRequest);
    }

    public TrendNews fetchTrendNews(int type, int trendSource, ListRequest request)
            throws ActionException {
        return httpService.fetchTrendNews(type, trendSource, request);
    }

    public TrendUiNews fetchTrendUINews(long channelId, ListRequest listRequest)
            throws ActionException {
        return httpService.fetchTrendUINews(channelId, listRequest);
    }

    public VideoNewsDetail fetchVideoNewsDetail(String videoId,
            Map<String, String> params) throws ActionException {
        return httpService.fetchVideoNewsDetail(videoId, params);
    }

    /**
     * The country list comes from the server on each call and is not cached here.
     */
    public List<Country> getCountryList() throws ActionException {
        return httpService.getCountryList();
    }

    public List<NewsItem> getSingleSourceNewsList(ListRequest listRequest, long sourceId)
            throws ActionException {
        List<NewsItem> list = new ArrayList<>();
        // Single-source lists are filtered, while multi-source lists below are returned as the
        // server sends them.
        list.addAll(filterCachedNews(httpService.getSingleSourceNewsList(listRequest, sourceId)));
        return list;
    }

    public List<NewsItem> getSourceArticleList(ListRequest listRequest, long[] sourceIds)
            throws ActionException {
        return httpService.getSourceArticleList(listRequest, sourceIds);
    }

    public List<NewsSource> getSourceForRecommendList(PageInfo pageInfo) throws ActionException {
        return httpService.getSourceForRecommendList(pageInfo);
    }

    public List<NewsSource> getSubscribeSource(long[] sourceIds) throws ActionException {
        return httpService.getSubscribeSource(sourceIds);
    }

    /**
     * Clears the stored channels, sets the mask flag to 0 on every channel in both lists, and
     * removes from the other list each channel that is also in the user list. The caller's lists
     * are changed in place, returned under the keys userList and otherList, and saved. For user A,
     * B and other B, C, the other list becomes C.
     */
    public Map<String, List<Channel>> handleLocalChannelList(
            List<Channel> localUserChannelList, List<Channel> localOtherChannelList) {
        contentModule.getChannelManager().clear();
        List<Channel> tempList = new ArrayList<>();
        for (Channel channel : localOtherChannelList) {
            channel.setMaskFlag(0);
            // contains and removeAll match channels through Channel.equals.
            if (localUserChannelList.contains(channel)) {
                tempList.add(channel);
            }
        }
        for (Channel userChannel : localUserChannelList) {
            userChannel.setMaskFlag(0);
        }
        if (tempList != null && tempList.size() > 0) {
            localOtherChannelList.removeAll(tempList);
        }
        Map<String, List<Channel>> maps = new HashMap<>();
        maps.put("userList", localUserChannelList);
        maps.put("otherList", localOtherChannelList);
        // 清除旧数据，并且加上新数据
        contentModule.getChannelManager().saveUserChannels(localUserChannelList);
        contentModule.getChannelManager().saveOtherChannels(localOtherChannelList);
        return maps;
    }

    @Override
    public List<DownloadNewsItem> initDownloadNewsList() {
        NewsDownloadDAO dao = contentModule.getNewsDownloadDAO();
        ContentManager contentManager = contentModule.getNewsContentManager();
        String absPath = contentManager.getOfflineRootPath();
        File absFile = new File(absPath);
        File[] files = absFile.listFiles();
        if (files != null) {
            for (File file : files) {
                // Entries under the offline root are country folders holding one folder per news
                // id. Every name must parse as a long: a non-numeric name throws
                // NumberFormatException out of this method, and no pruning happens after it.
                long countryId = Long.parseLong(file.getName());
                for (String newsId : file.list()) {
                    // Each news folder becomes a combined item id from getItemId; what happens to
                    // an id already in the table depends on the DAO's insert.
                    dao.insert(contentManager.getItemId(countryId, Long.parseLong(newsId)));
                }
            }
        }
        List<DownloadNewsItem> downloadItemList = dao.queryAll();
        List<String> itemPath = new ArrayList<>();
        for (DownloadNewsItem newsItem: downloadItemList) {
            itemPath.add(newsItem.getPath());
        }
        String dir = FileUtil.getRootPath() + File.separator + imContext.getAppDirName() + File.separator + "download/off_line";
        // Depth 3 means country folders, then news folders, then the files inside them are
        // filtered; folders left empty are removed.
        clearDirectory(itemPath, dir, 3);
        return downloadItemList;
    }

    public List<NewsItem> loadHotNews(long[] channelIds,
            long[] sourceIds, ListRequest listRequest) throws ActionException {
        List<NewsItem> list = new ArrayList<>();
        // Hot news is filtered by cached ids and copied into a new list.
        list.addAll(filterCachedNews(httpService.loadHotNews(channelIds, sourceIds, listRequest)));
        return list;
    }

    @Override
    public CloudConfig loadLocalCloudConfig() {
        CloudConfig cloudConfig = null;
        try {
            String dataSource = contentModule.getNewsContentSharedPrefManager().getCloudConfigData();
            if (!StringUtils.isEmpty(dataSource)) {
                // UTF-8 is required on every Java platform, so the encoding exception is not
                // expected in practice.
                byte[] byteData = dataSource.getBytes("utf-8");
                cloudConfig = httpService.loadLocalCloudConfig(byteData);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return cloudConfig;
    }

    public List<NewsItem> loadNewsListById(ListRequest listRequest, long channelId,
            long timestamp, int tabType) throws ActionException {
        List<NewsItem> list = new ArrayList<>();
        // Channel lists by id and timestamp are filtered by cached ids before returning.
        list.addAll(filterCachedNews(httpService.loadNewsListById(listRequest, channelId, timestamp, tabType)));
        return list;
    }

    /**
     * Merges the server channel list into the local one: local channels missing from the server
     * are dropped, matching ones take the server name, new server channels with user flag 1 are
     * appended and the other new ones are put at the front. For local 1, 2, 3 and server 2, 3, 4,
     * 5 where only 5 has user flag 1, the result is 4, 2, 3, 5.
     */
    public List<Channel> requestChannelList(String country, int tabType)
            throws ActionException {
        List<Channel> respChannelLists = httpService.requestChannelList(country, tabType);
        List<Channel> localChannels = contentModule.getChannelManager().getLocalChannels();
        // With no local channels yet, the server list is copied in and every channel then counts
        // as existing.
        if (localChannels != null && localChannels.size() == 0) {
            localChannels.addAll(respChannelLists);
        }
        List<Channel> temp = new ArrayList<>();
        if (localChannels != null) {
            for (Channel local : localChannels) {
                boolean isExist = false;
                for (Channel resp : respChannelLists) {
                    // Channels are matched by id here, not through Channel.equals.
                    if (local.getId() == resp.getId()) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    temp.add(local);
                }
            }
        }
        if (temp.size() > 0) {
            localChannels.removeAll(temp);
        }
        List<Channel> tempUserChannel = new ArrayList<>();
        List<Channel> tempOtherChannel = new ArrayList<>();
        for (Channel respChannel : respChannelLists) {
            boolean isExist = false;
            for (int i = 0; i < localChannels.size(); i++) {
                Channel localChannel = localChannels.get(i);
                if (localChannel.getId() == respChannel.getId()) {
                    localChannel.setName(respChannel.getName());
                    isExist = true;
                    break;
                } else {
                    // This branch changes nothing, since isExist is already false; if the local
                    // list is empty the loop does not run and every server channel counts as new.
                    if (i == localChannels.size() - 1) {
                        isExist = false;
                    } else {
                        continue;
                    }
                }
            }
            if (!isExist) {
                if (respChannel.getUserFlag() == 1) {
                    tempUserChannel.add(respChannel);
                } else {
                    tempOtherChannel.add(respChannel);
                }
            }
        }
        if (tempUserChannel.size()>0) {
            localChannels.addAll(tempUserChannel);
        }
        if (tempOtherChannel.size()>0) {
            // New non-user channels are inserted at index 0 in server order, ahead of the kept
            // ones.
            localChannels.addAll(0, tempOtherChannel);
        }
        // The liked ids are taken before the channel manager is cleared, so the masking below
        // works from the values held before the reset.
        List<String> likeChannel = contentModule.getChannelManager().getLikeChannelIds();
        contentModule.getChannelManager().clear();
        List<Channel> tempUserList = new ArrayList<>();
        List<Channel> tempOtherList = new ArrayList<>();

        for (Channel channel : localChannels) {
            // Every channel is stamped with the current country id, narrowed to int.
            channel.setCountryId((int) contentModule.getNewsContentSharedPrefManager().getCurrentCountry().getId());
            if (channel.getUserFlag() == 1) {
                tempUserList.add(channel);
            } else if (likeChannel != null
                    && likeChannel.size() > 0) {
                boolean needShowMask = true;
                for (String cid : likeChannel) {
                    // Ids are compared as decimal strings because liked ids are stored as strings.
                    if (cid.equals(String.valueOf(channel.getId()))) {
                        needShowMask = false;
                        break;
                    }
                }
                if (needShowMask) {
                    // The show-mask preference is only ever turned on here, once any non-user
                    // channel is missing from a non-empty liked list.
                    contentModule.getNewsContentSharedPrefManager().setShowChannelMask(true);
                    channel.setMaskFlag(1);
                }
                tempOtherList.add(channel);
            } else {
                tempOtherList.add(channel);
            }
        }
        contentModule.getChannelManager().saveUserChannels(tempUserList);
        contentModule.getChannelManager().saveOtherChannels(tempOtherList);
        // The returned list mixes user and other channels in merged order, while the manager
        // stores them split.
        return localChannels;
    }

    public GalleryDetail requestGalleryDetail(String galleryId,
            Map<String, String> params) throws ActionException {
        return httpService.requestGalleryDetail(galleryId, params);
    }

    /**
     * @param galleryId 图集id
     */
    public List<NewsItem> requestGalleryRecommendationData(String galleryId,Map<String,String> params) throws ActionException {
        return httpService.requestGalleryRecommendationData(galleryId,params);
    }

    public List<Channel> requestLocalOtherChannelList() {
        // Returns the other channels as last saved by handleLocalChannelList or
        // requestChannelList.
        return contentModule.getChannelManager().getOtherChannels();
    }

    public List<Channel> requestLocalUserChannelList() {
        return contentModule.getChannelManager().getUserChannels();
    }

    public List<Channel> requestPictureChannelList(String country, int tabType) throws ActionException {
        // Picture channels use the same request as requestChannelList but skip the merge and are
        // not saved.
        return httpService.requestChannelList(country, tabType);
    }

    public List<NewsItem> requestRecommendationData(String id,Map<String,String> params) throws ActionException {
        return httpService.requestRecommendationData(id,params);
    }

    public List<Channel> requestVideoChannelList(String country, int tabType) throws ActionException {
        // Video channels likewise come straight from the server without merging or saving.
        return httpService.requestChannelList(country, tabType);
    }

    public List<NewsItem> requestVideosRecommendationData(String newsId, Map<String, String> params) throws ActionException {
        return httpService.requestVideosRecommendationData(newsId, params);
    }

    public void submitUserLikeChannel(List<Channel> userList) {
        // Forwards the user's channel list to the HTTP service; no ActionException is declared for
        // this call.
        httpService.submitUserLikeChannel(userList);
    }
}
