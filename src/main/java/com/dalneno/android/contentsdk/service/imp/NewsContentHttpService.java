/*
 * Fetches news content from a remote service and turns each response into model objects. Every
 * request method follows one path: a NewsContentProtocolFactory call builds a ProtocolWrap, the
 * inherited requestServiceResource sends it and returns the raw bytes, and a type-specific parser
 * reads those bytes into the value returned. The list methods that take a ListRequest share a
 * paging contract. Load type 1 asks for a fresh first page and leaves the caller's PageInfo
 * untouched, while any other load type copies the server's last-page flag and the last item's id
 * back into it. fetchCloudConfig also stores the raw config JSON through the content module's
 * shared-preference manager, and loadLocalCloudConfig parses such bytes with the same parser
 * without making a request.
 */
package com.dalneno.android.contentsdk.service.imp;

import com.dalneno.android.contentsdk.ContentModule;
import com.dalneno.android.contentsdk.model.detail.ArticleNewsDetail;
import com.dalneno.android.contentsdk.model.detail.GalleryDetail;
import com.dalneno.android.contentsdk.model.detail.GifNewsDetail;
import com.dalneno.android.contentsdk.model.detail.TopicDetail;
import com.dalneno.android.contentsdk.model.detail.VideoNewsDetail;
import com.dalneno.android.contentsdk.model.NewsItem;
import com.dalneno.android.contentsdk.model.CloudConfig;
import com.dalneno.android.contentsdk.model.NewsSource;
import com.dalneno.android.contentsdk.model.TrendNews;
import com.dalneno.android.contentsdk.model.TrendUiNews;
import com.dalneno.android.contentsdk.model.DislikeInfo;
import com.dalneno.android.contentsdk.model.TrendModelNews;
import com.dalneno.android.contentsdk.model.TrendModelItem;
import com.dalneno.android.contentsdk.model.Channel;
import com.dalneno.android.contentsdk.model.Country;
import com.dalneno.android.contentsdk.model.offline.OfflineNews;
import com.dalneno.android.contentsdk.model.trend.TrendNewsItem;
import com.dalneno.android.contentsdk.parser.ArticleNewsDetailsParser;
import com.dalneno.android.contentsdk.parser.CloudConfigParser;
import com.dalneno.android.contentsdk.parser.OfflineNewsParser;
import com.dalneno.android.contentsdk.parser.GalleryDetailParser;
import com.dalneno.android.contentsdk.parser.CountryListParser;
import com.dalneno.android.contentsdk.parser.GifNewsDetailParser;
import com.dalneno.android.contentsdk.parser.ChannelListParser;
import com.dalneno.android.contentsdk.parser.PictureNewsListParser;
import com.dalneno.android.contentsdk.parser.SubscribeSourceParser;
import com.dalneno.android.contentsdk.parser.SourceRecommendParser;
import com.dalneno.android.contentsdk.parser.TrendModelParser;
import com.dalneno.android.contentsdk.parser.TrendNewsParser;
import com.dalneno.android.contentsdk.parser.TrendUiNewsParser;
import com.dalneno.android.contentsdk.parser.TopicDetailParser;
import com.dalneno.android.contentsdk.parser.VideoNewsDetailParser;
import com.dalneno.android.contentsdk.service.INewsContentHttpService;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.model.PageInfo;
import com.dalneno.base.android.mob.model.DownloadCallback;
import com.dalneno.base.android.mob.Logger;
import com.dalneno.base.android.mob.parser.ResponseParser;
import com.dalneno.base.android.mob.task.mark.ListRequest;
import com.dalneno.base.android.mob.download.ResourceDownloader;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.service.impl.HttpMobService;
import com.dalneno.base.android.mob.service.impl.ProtocolWrap;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on HttpMobService for transport through requestServiceResource and for the imContext
 * field, and supplies the default host through getDefaultHostUrl.
 */
public class NewsContentHttpService extends HttpMobService implements INewsContentHttpService{

    /**
     * Builds every request sent by this class; the same instance is also handed to the superclass
     * constructor.
     */
    private NewsContentProtocolFactory protocolFactory;

    /**
     * Looked up once in the constructor; only fetchCloudConfig reads it, to save the raw config.
     */
    private ContentModule contentModule;

    public NewsContentHttpService(AMApplication amApplication, NewsContentProtocolFactory protocolFactory) {
        super(amApplication, protocolFactory);

        this.protocolFactory = protocolFactory;

        // The module registered under content_module is cast to ContentModule, so a module of
        // another type fails here with ClassCastException; if getModule returns null the field
        // stays null until fetchCloudConfig dereferences it.
        contentModule = (ContentModule)amApplication.getModule("content_module");
    }

    @Override
    public List<Channel> requestChannelList(String country, int tabType) throws ActionException {
        // The country and tab type go straight to the factory, and the whole channel list comes
        // back from one response with no paging.
        byte[] buffer = requestServiceResource(protocolFactory.loadChannelList(country, tabType));
        ChannelListParser parser = new ChannelListParser();
        parser.parserJson(buffer);
        return parser.getChannelList();
    }

    @Override
    public List<NewsItem> fetchGifPictureNewsList(ListRequest listRequest, long channelId, int tabType) throws ActionException {
        // The wrap for the caller's current page is built even when load type 1 discards it in
        // favour of a first-page request.
        ProtocolWrap protocolWrap = protocolFactory.fetchGifPictureNewsList(channelId, listRequest.getPageInfo(),tabType);
        // load type 1 requests the first page again
        byte[] buffer = requestServiceResource(listRequest.getLoadType() == 1? protocolFactory.fetchGifPictureNewsList(channelId, new PageInfo(1),tabType):protocolWrap);
        PictureNewsListParser parser = new PictureNewsListParser();
        parser.parserJson(buffer);
        List<NewsItem> list = parser.getNewsList();
        int size = list.size();
        // Only paging loads update the caller's PageInfo. For example, if the server marks the
        // page as last and the final item has id 4521, lastPage becomes true and lastId becomes
        // 4521. With an empty list lastId keeps its old value. The page index is left as the
        // caller had it.
        if (listRequest.getLoadType() !=1 ) {
            PageInfo pageInfo = parser.getPageInfo();
            listRequest.getPageInfo().setLastPage(pageInfo.isLastPage());
            listRequest.getPageInfo().setPageIndex(listRequest.getPageInfo().getPageIndex());
            if (!list.isEmpty()) {
                listRequest.getPageInfo().setLastId(list.get(size - 1).getId());
            }
        }
        return parser.getNewsList();
    }



    @Override
    public List<NewsItem> requestRecommendationData(String newsId, Map<String, String> map) throws ActionException {
        // Parsed with the same list parser as the paged feeds, but its page info is never read, so
        // recommendations carry no cursor.
        byte[] buffer = requestServiceResource(protocolFactory.requestRecommendationData(newsId,map));

        PictureNewsListParser parser = new PictureNewsListParser();
        parser.parserJson(buffer);

        return parser.getNewsList();
    }

    @Override
    public List<NewsItem> requestGalleryRecommendationData(String  newsId, Map<String, String> map) throws ActionException {
        // Differs from requestRecommendationData only in the factory call that builds the request.
        byte[] buffer = requestServiceResource(protocolFactory.requestGalleryRecommendationData(newsId,map));

        PictureNewsListParser parser = new PictureNewsListParser();
        parser.parserJson(buffer);

        return parser.getNewsList();
    }

    @Override
    public List<NewsItem> requestVideosRecommendationData(String newsId, Map<String, String> map) throws ActionException {
        // Video variant of the same pattern; the result still goes through PictureNewsListParser.
        byte[] buffer = requestServiceResource(protocolFactory.requestVideosRecommendationData(newsId,map));
        PictureNewsListParser parser = new PictureNewsListParser();
        parser.parserJson(buffer);
        return parser.getNewsList();
    }

    @Override
    public List<NewsItem> getSingleSourceNewsList(ListRequest listRequest, long sourceId) throws ActionException {
        // Pages through one source's news under the same refresh and cursor rules as
        // fetchGifPictureNewsList, returning the list it read for the cursor update.
        ProtocolWrap protocolWrap = protocolFactory.getSingleSourceNewsList(listRequest.getPageInfo(),sourceId);
        byte[] buffer = requestServiceResource(listRequest.getLoadType() == 1? protocolFactory.getSingleSourceNewsList(new PageInfo(1),sourceId):protocolWrap);
        PictureNewsListParser parser = new PictureNewsListParser();
        parser.parserJson(buffer);
        List<NewsItem> list = parser.getNewsList();
        int size = list.size();
        if (listRequest.getLoadType() !=1 ) {
            PageInfo pageInfo = parser.getPageInfo();
            listRequest.getPageInfo().setLastPage(pageInfo.isLastPage());
            listRequest.getPageInfo().setPageIndex(listRequest.getPageInfo().getPageIndex());
            if (!list.isEmpty()) {
                listRequest.getPageInfo().setLastId(list.get(size - 1).getId());
            }
        }
        return list;
    }

    @Override
    public List<NewsItem> getSourceArticleList(ListRequest listRequest, long[] sourceIds) throws ActionException {
        ProtocolWrap protocolWrap = protocolFactory.getGetSourceArticleList(listRequest.getPageInfo(),sourceIds);

        // Same paging rules as fetchGifPictureNewsList. The sourceIds array is passed through as
        // given.
        byte[] buffer = requestServiceResource(listRequest.getLoadType() == 1? protocolFactory.getGetSourceArticleList(new PageInfo(1),sourceIds):protocolWrap);
        PictureNewsListParser parser = new PictureNewsListParser();
        parser.parserJson(buffer);
        List<NewsItem> list = parser.getNewsList();
        int size = list.size();
        if (listRequest.getLoadType() !=1 ) {
            PageInfo pageInfo = parser.getPageInfo();
            listRequest.getPageInfo().setLastPage(pageInfo.isLastPage());
            listRequest.getPageInfo().setPageIndex(listRequest.getPageInfo().getPageIndex());
            if (!list.isEmpty()) {
                listRequest.getPageInfo().setLastId(list.get(size - 1).getId());
            }
        }
        return list;
    }

    @Override
    public List<NewsSource> getSourceForRecommendList(PageInfo pageInfo) throws ActionException {
        // There is no load type here, so the caller's PageInfo is sent as is and then updated in
        // place after every call.
        byte[] buffer = requestServiceResource(protocolFactory.getSourceForRecommendList(pageInfo));

        SourceRecommendParser parser = new SourceRecommendParser();
        parser.parserJson(buffer);
        List<NewsSource> list = parser.getRecommendSources();
        int size = list.size();
        // The last-page flag always comes from the response; lastId is set to the final source's
        // id only when the list is non-empty.
        pageInfo.setLastPage(parser.getPageInfo().isLastPage());
        pageInfo.setPageIndex(pageInfo.getPageIndex());
        if (!list.isEmpty()) {
            pageInfo.setLastId(list.get(size - 1).getId());
        }

        return parser.getRecommendSources();
    }

    @Override
    public List<NewsSource> getSubscribeSource(long[] sourceIds) throws ActionException {
        // Looks up several sources by id in one request, with no paging.
        byte[] buffer = requestServiceResource(protocolFactory.getSubscibeSource(sourceIds));

        SubscribeSourceParser parser = new SubscribeSourceParser();
        parser.parserJson(buffer);
        return parser.getSubscribeSources();
    }

    @Override
    public TopicDetail fetchTopicDetail(ListRequest listRequest, long topicId, Map<String, String> map) throws ActionException {

        ProtocolWrap protocolWrap = protocolFactory.fetchTopicDetail(listRequest.getPageInfo(), topicId, map);
        // The load type picks which page is sent, but the caller's PageInfo is never updated from
        // the response, so a topic detail gives no paging feedback.
        byte[] buffer = requestServiceResource(listRequest.getLoadType() == 1? protocolFactory.fetchTopicDetail(new PageInfo(1), topicId, map):protocolWrap);

        TopicDetailParser parser = new TopicDetailParser();
        parser.parserJson(buffer);

        return parser.getTopicDetail();
    }

    @Override
    public List<NewsItem> loadHotNews(long[] channelIds, long[] sourceIds, ListRequest listRequest) throws ActionException {
       // Logs the incoming cursor; the matching log after parsing shows how the response moved
       // lastPage and lastId.
       Logger.log("NewSHttpService", "pageinfo:isLastpage:" + listRequest.getPageInfo().isLastPage() + "  lastId:" + listRequest.getPageInfo().getLastId());

        // The channel and source id arrays are handed to the factory unchanged on both branches;
        // only the PageInfo differs.
        ProtocolWrap protocolWrap = protocolFactory.loadHotNews(channelIds, sourceIds, listRequest.getPageInfo());
        byte[] buffer = requestServiceResource(listRequest.getLoadType() == 1? protocolFactory.loadHotNews(channelIds, sourceIds, new PageInfo(1)):protocolWrap);

        PictureNewsListParser parser = new PictureNewsListParser();
        parser.parserJson(buffer);
        List<NewsItem> list = parser.getNewsList();
        int size = list.size();
        if (listRequest.getLoadType() !=1 ) {
            PageInfo pageInfo = parser.getPageInfo();
            listRequest.getPageInfo().setLastPage(pageInfo.isLastPage());
            listRequest.getPageInfo().setPageIndex(listRequest.getPageInfo().getPageIndex());
            if (!list.isEmpty()) {
                listRequest.getPageInfo().setLastId(list.get(size - 1).getId());
            }
        }
        Logger.log("NewSHttpService(After)", "pageinfo:isLastpage:" + listRequest.getPageInfo().isLastPage() + "  lastId:" + listRequest.getPageInfo().getLastId());
        return parser.getNewsList();
    }

    @Override
    public void dislikeReport(DislikeInfo dislikeInfo, NewsItem newsItem) throws ActionException {
        // The response bytes are discarded, so a failure shows up only as the ActionException the
        // request may throw.
        requestServiceResource(protocolFactory.dislikeReport(dislikeInfo, newsItem));
    }

    @Override
    public List<Country> getCountryList() throws ActionException {
        byte[] buffer= requestServiceResource(protocolFactory.getCountryList());
        CountryListParser parser = new CountryListParser();
        parser.parserJson(buffer);
        return parser.getCountryList();
    }

    @Override
    public TrendNews fetchTrendNews(int type, int trendSource, ListRequest listRequest) throws ActionException {
        ProtocolWrap wrap = protocolFactory.fetchTrendNews(type,listRequest.getPageInfo(),trendSource);
        // The refresh branch builds a no-argument PageInfo, unlike the PageInfo(1) used by the
        // plain list methods.
        byte[] buffer = requestServiceResource(listRequest.getLoadType() == 1? protocolFactory.fetchTrendNews(type, new PageInfo(),trendSource):wrap);
        TrendNewsParser parser = new TrendNewsParser();
        parser.parserJson(buffer);
        List<TrendNewsItem> list = parser.getTrendNewsList();
        int size = list.size();
        TrendNews news = new TrendNews();
        news.setNewsList(parser.getTrendNewsList());
        news.setHeaderData(parser.getHeaderData());
        // The returned TrendNews takes its last-page flag from the response on every load type,
        // while the caller's PageInfo changes only for paging loads. A refresh can therefore
        // report lastPage without moving the cursor.
        news.setLastPage(parser.getPageInfo().isLastPage());
        if (listRequest.getLoadType() !=1 ) {
            PageInfo pageInfo = parser.getPageInfo();

            listRequest.getPageInfo().setLastPage(pageInfo.isLastPage());
            listRequest.getPageInfo().setPageIndex(listRequest.getPageInfo().getPageIndex());
            if (!list.isEmpty()) {
                listRequest.getPageInfo().setLastId(list.get(size - 1).getId());
            }
        }
        Logger.log("NewSHttpService(After)", "pageinfo:isLastpage:" + listRequest.getPageInfo().isLastPage() + "  lastId:" + listRequest.getPageInfo().getLastId());
        return news;
    }

    @Override
    public TrendUiNews fetchTrendUINews(long channelId, ListRequest listRequest) throws ActionException {
        ProtocolWrap wrap = protocolFactory.fetchTrendUINews(channelId,listRequest.getPageInfo());
        // Same refresh rule as fetchTrendNews: a no-argument PageInfo replaces the caller's page
        // on load type 1.
        byte[] buffer = requestServiceResource(listRequest.getLoadType() == 1? protocolFactory.fetchTrendUINews(channelId,new PageInfo()):wrap);

        TrendUiNewsParser parser = new TrendUiNewsParser();
        parser.parserJson(buffer);

        List<NewsItem> list = parser.getTrendUiNewsList();
        int size = list.size();
        TrendUiNews news = new TrendUiNews();
        news.setNewsList(parser.getTrendUiNewsList());
        news.setHeaderData(parser.getHeaderData());
        // As in fetchTrendNews, the result's last-page flag is set even on a refresh; the header
        // data comes from the same parse.
        news.setLastPage(parser.getPageInfo().isLastPage());
        if (listRequest.getLoadType() !=1 ) {
            PageInfo pageInfo = parser.getPageInfo();
            listRequest.getPageInfo().setLastPage(pageInfo.isLastPage());
            listRequest.getPageInfo().setPageIndex(listRequest.getPageInfo().getPageIndex());
            if (!list.isEmpty()) {
                listRequest.getPageInfo().setLastId(list.get(size - 1).getId());
            }
        }
        Logger.log("NewSHttpService(After)", "pageinfo:isLastpage:" + listRequest.getPageInfo().isLastPage() + "  lastId:" + listRequest.getPageInfo().getLastId());
        return news;
    }

    @Override
    public TrendModelNews fetchTrendModelNews(long channelId, ListRequest listRequest) throws ActionException {
        // Builds its request through the same factory call as fetchTrendUINews, but reads the
        // response with TrendModelParser into TrendModelItem entries.
        ProtocolWrap wrap = protocolFactory.fetchTrendUINews(channelId,listRequest.getPageInfo());
        // Either branch issues exactly one request; load type 1 sends a no-argument PageInfo
        // instead of the caller's.
        byte[] buffer = (listRequest.getLoadType() == 1)? requestServiceResource(protocolFactory.fetchTrendUINews(channelId,new PageInfo())):requestServiceResource(wrap);

        TrendModelParser parser = new TrendModelParser();
        parser.parserJson(buffer);

        List<TrendModelItem> list = parser.getTrendModelList();

        int size = list.size();
        TrendModelNews news = new TrendModelNews();
        news.setItemList(parser.getTrendModelList());
        news.setHeaderData(parser.getHeaderData());
        news.setLastPage(parser.getPageInfo().isLastPage());
        // The cursor update uses the id of the last model item, under the same rules as the other
        // paged lists.
        if (listRequest.getLoadType() !=1 ) {
            PageInfo pageInfo = parser.getPageInfo();
            listRequest.getPageInfo().setLastPage(pageInfo.isLastPage());
            listRequest.getPageInfo().setPageIndex(listRequest.getPageInfo().getPageIndex());
            if (!list.isEmpty()) {
                listRequest.getPageInfo().setLastId(list.get(size - 1).getId());
            }
        }
        Logger.log("NewSHttpService(After)", "pageinfo:isLastpage:" + listRequest.getPageInfo().isLastPage() + "  lastId:" + listRequest.getPageInfo().getLastId());
        return news;
    }
    @Override
    public List<OfflineNews> fetchOfflineNewsList(long channelId, List<Long> newsIds) throws ActionException {
        // The channel id and the list of news ids go to fetchDownloadChannelNewsList, and the
        // response is parsed into offline news with no paging.
        byte[] data = requestServiceResource(protocolFactory.fetchDownloadChannelNewsList(channelId, newsIds));

        OfflineNewsParser parser = new OfflineNewsParser();
        parser.parserJson(data);

        return parser.getOfflineNewsList();
    }

    @Override
    public List<NewsItem> fetchHotPictureNewsList(ListRequest request) throws ActionException {
        // Same refresh and cursor rules as the channel lists, but with no channel argument: only
        // the PageInfo selects the page.
        ProtocolWrap protocolWrap = protocolFactory.fetchHotPictureNewsList(request.getPageInfo());
        byte[] buffer = requestServiceResource(request.getLoadType() == 1 ? protocolFactory.fetchHotPictureNewsList(new PageInfo(1)) : protocolWrap);
        PictureNewsListParser parser = new PictureNewsListParser();
        parser.parserJson(buffer);

        List<NewsItem> list = parser.getNewsList();
        int size = list.size();

        if (request.getLoadType() != 1) {
            PageInfo pageInfo = parser.getPageInfo();

            request.getPageInfo().setLastPage(pageInfo.isLastPage());
            request.getPageInfo().setPageIndex(request.getPageInfo().getPageIndex());
            if (!list.isEmpty()) {
                request.getPageInfo().setLastId(list.get(size - 1).getId());
            }
        }

        return parser.getNewsList();
    }

    @Override
    public List<NewsItem> fetchHotVideoNewsList(ListRequest request) throws ActionException {
        // Video counterpart of fetchHotPictureNewsList; its response is read with the picture list
        // parser as well.
        ProtocolWrap protocolWrap = protocolFactory.fetchHotVideoNewsList(request.getPageInfo());
        byte[] buffer = requestServiceResource(request.getLoadType() == 1 ? protocolFactory.fetchHotVideoNewsList(new PageInfo(1)) : protocolWrap);
        PictureNewsListParser parser = new PictureNewsListParser();
        parser.parserJson(buffer);

        List<NewsItem> list = parser.getNewsList();
        int size = list.size();

        if (request.getLoadType() != 1) {
            PageInfo pageInfo = parser.getPageInfo();

            request.getPageInfo().setLastPage(pageInfo.isLastPage());
            request.getPageInfo().setPageIndex(request.getPageInfo().getPageIndex());
            if (!list.isEmpty()) {
                request.getPageInfo().setLastId(list.get(size - 1).getId());
            }

        }
        return parser.getNewsList();
    }

    @Override
    public List<NewsItem> fetchTagArticleList(PageInfo pageInfo, long tagId, Map<String, String> params) throws ActionException {
        // Takes a bare PageInfo instead of a ListRequest, so there is no refresh branch. The page
        // sent is whatever the caller holds, and that PageInfo is always updated afterwards.
        byte[] buffer = requestServiceResource(protocolFactory.fetchTagArticleList(pageInfo, tagId, params));

        PictureNewsListParser parser = new PictureNewsListParser();
        parser.parserJson(buffer);

        List<NewsItem> list = parser.getNewsList();
        int size = list.size();

        pageInfo.setLastPage(parser.getPageInfo().isLastPage());
        pageInfo.setPageIndex(pageInfo.getPageIndex());
        if (!list.isEmpty()) {
            pageInfo.setLastId(list.get(size - 1).getId());
        }
        return list;
    }

    @Override
    public ArticleNewsDetail fetchArticleNewsDetails(long newsId, Map<String, String> map) throws ActionException {
        // Detail requests send the caller's parameter map along with the id and return one parsed
        // object with no paging.
        byte[] buffer = requestServiceResource(protocolFactory.fetchArticleNewsDetails(newsId, map));

        ArticleNewsDetailsParser parser = new ArticleNewsDetailsParser();
        parser.parserJson(buffer);

        return parser.getArticleDetail();
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions raised in the body leave the method without
     * being declared.
     */
    @Override
    @SneakyThrows
    public CloudConfig fetchCloudConfig() throws ActionException {
        byte[] buffer = requestServiceResource(protocolFactory.getCloudConfig());
        CloudConfigParser parser = new CloudConfigParser();
        // The config is parsed before the raw bytes are stored; what gets saved is the whole
        // response decoded as UTF-8, not the parsed object.
        parser.parserJson(buffer);


        try {
            String jsonString = new String(buffer, "UTF-8");
            // contentModule is dereferenced here, so this method needs the module lookup in the
            // constructor to have found an instance.
            contentModule.getNewsContentSharedPrefManager().saveCloudConfig(jsonString);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // A decoding failure becomes ActionException code 5, so the config is then neither
            // saved nor returned.
            throw new ActionException(5,"数据解析异常");
        }

        return parser.getCloudConfig();
    }

    /**
     * Parses bytes the caller already holds with the same parser as fetchCloudConfig, without a
     * request; unlike the fetch methods it declares no ActionException.
     */
    public CloudConfig loadLocalCloudConfig(byte[] jsonBuffer){
        CloudConfigParser parser = new CloudConfigParser();
        parser.parserJson(jsonBuffer);
        return parser.getCloudConfig();
    }

    /**
     * Takes a String id and is not marked as an override; otherwise it follows the usual build,
     * request and parse path.
     */
    public GifNewsDetail fetchGifNewsDetail(String newsId, Map<String, String> params) throws ActionException {
        byte[] buffer = requestServiceResource(protocolFactory.fetchGifNewsDetail(newsId, params));

        GifNewsDetailParser parser = new GifNewsDetailParser();
        parser.parserJson(buffer);

        return parser.getGifDetail();
    }

    /**
     * Same single-request detail pattern, returning the parsed video detail.
     */
    public VideoNewsDetail fetchVideoNewsDetail(String id, Map<String,String> params) throws ActionException {
        byte[] data = requestServiceResource(protocolFactory.fetchVideoNewsDetail(id, params));

        VideoNewsDetailParser parser = new VideoNewsDetailParser();
        parser.parserJson(data);

        return parser.getVideoDetail();
    }

    @Override
    public GalleryDetail requestGalleryDetail(String id, Map<String, String> params) throws ActionException {
        // Gallery detail uses the same build, request and parse steps with its own parser.
        byte[] data = requestServiceResource(protocolFactory.requestGalleryDetail(id, params));

        GalleryDetailParser parser = new GalleryDetailParser();
        parser.parserJson(data);

        return parser.getGalleryDetail();
    }

    @Override
    public List<NewsItem> loadNewsListById(ListRequest request, long channelId, long timestamp,int tabType) throws ActionException {
        ProtocolWrap wrap = protocolFactory.loadNewsListById(channelId,timestamp,request.getPageInfo(),tabType);
        // On load type 1 only the page changes. The timestamp and tabType are passed
        // unchanged.
        byte[] buffer = requestServiceResource(request.getLoadType() == 1 ? protocolFactory.loadNewsListById(channelId,timestamp,new PageInfo(1),tabType) : wrap);
        PictureNewsListParser parser = new PictureNewsListParser();
        parser.parserJson(buffer);

        List<NewsItem> list = parser.getNewsList();
        int size = list.size();

        // The cursor update is the same as in the other channel lists: lastPage from the response,
        // and lastId from the final item when there is one.
        if (request.getLoadType() != 1) {
            PageInfo pageInfo = parser.getPageInfo();
            request.getPageInfo().setLastPage(pageInfo.isLastPage());
            request.getPageInfo().setPageIndex(request.getPageInfo().getPageIndex());
            if (!list.isEmpty()) {
                request.getPageInfo().setLastId(list.get(size - 1).getId());
            }
        }
        return parser.getNewsList();
    }

    @Override
    public void submitUserLikeChannel(List<Channel> channels) {
        JSONObject jsonObject = new JSONObject();

        JSONArray array = new JSONArray();
        try {
            // Builds a body of the form {"items":[id, id, ...]} in list order. An empty list gives
            // an empty array, and duplicate channels are sent as they are.
            for(Channel ch:channels){
                array.put(ch.getId());
            }

            jsonObject.put("items",array);

            // The JSON text is encoded as UTF-8 bytes and handed to the factory as the request
            // body.
            byte[] buffer = jsonObject.toString().getBytes("UTF-8");
            byte[] response = requestServiceResource(protocolFactory.submitUserLikeChannel(buffer));

            // Running the generic ResponseParser over the reply is the only check applied to the
            // server's answer.
            new ResponseParser().parserJson(response);
        }catch (Exception e){
            // Every exception, including an ActionException from the request or a null channel
            // list, is printed and swallowed, so the caller gets no signal about the outcome.
            e.printStackTrace();
        }
    }

    @Override
    protected String getDefaultHostUrl() {
        return "https://news.service.example/";
    }

    public void downloadArticleResource(String hash, String url, DownloadCallback callback) throws ActionException {
        // imContext is inherited from HttpMobService, and the callback is handed to the downloader
        // unchanged.
        ResourceDownloader resourceDownloader = new ResourceDownloader(imContext, callback);
        try {
            // The url and hash are passed in the reverse of this method's parameter order.
            resourceDownloader.download(url, hash);
        } catch (Exception e){
            // Any exception from the download is rethrown as ActionException code 0, with the
            // original exception kept as its cause.
            throw new ActionException(0, "download article resource failed", e);
        }
    }
}
