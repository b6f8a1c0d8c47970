/*
 * Declares the network calls of the content SDK: article, gallery and topic details, news lists by
 * channel, source, tag or trend, recommendations, channel and country lists, cloud config, and
 * dislike reports. Paged lists take a ListRequest, except the tag and recommended-source calls,
 * which take a PageInfo. Every method except submitUserLikeChannel declares ActionException, so
 * callers of the others must handle it. The parameter order varies: most list calls put the
 * ListRequest first, while the trend model and trend UI calls put the channel id first.
 */
package com.dalneno.android.contentsdk.service;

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
import com.dalneno.android.contentsdk.model.detail.TopicDetail;
import com.dalneno.android.contentsdk.model.offline.OfflineNews;
import com.dalneno.base.android.mob.model.PageInfo;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.service.IService;
import com.dalneno.base.android.mob.task.mark.ListRequest;

import java.util.List;
import java.util.Map;

/** 与网络请求相关的内容类接口 */
public interface INewsContentHttpService extends IService {

	/**
	 * 请求文章详情
	 */
	public ArticleNewsDetail fetchArticleNewsDetails(long newsId,
			Map<String, String> params) throws ActionException;

	/**
	 * 获取云端配置
	 */
	public CloudConfig fetchCloudConfig() throws ActionException;

	/**
	 * gif图列表请求
	 * @param channelId 列表id
	 * @param tabType   列表类型
	 * @return  List<NewsItem>
	 */
	public List<NewsItem> fetchGifPictureNewsList(ListRequest listRequest, long channelId, int tabType)
			throws ActionException;

	/**
	 * 热门图集接口
	 */
	public List<NewsItem> fetchHotPictureNewsList(ListRequest listRequest) throws ActionException;

	/**
	 * 热门视频接口
	 */
	public List<NewsItem> fetchHotVideoNewsList(ListRequest listRequest) throws ActionException;

	/**
	 * Fetches offline copies for the given news ids within one channel, with no paging argument.
	 */
	public List<OfflineNews> fetchOfflineNewsList(long channelId, List<Long> newsIds)
			throws ActionException;

	/**
	 * 请求标签下文章
	 */
	public List<NewsItem> fetchTagArticleList(PageInfo pageInfo, long tagId,
			Map<String, String> params) throws ActionException;

	/**
	 * Pairs a ListRequest with the topic id and extra request params.
	 */
	public TopicDetail fetchTopicDetail(ListRequest listRequest, long topicId,
			Map<String, String> params) throws ActionException;

	/**
	 * Takes the channel id before the ListRequest, the reverse of fetchGifPictureNewsList and
	 * loadNewsListById.
	 */
	public TrendModelNews fetchTrendModelNews(long channelId, ListRequest listRequest) throws ActionException;

	/**
	 * The type and the trend source come before the ListRequest.
	 */
	public TrendNews fetchTrendNews(int type, int trendSource, ListRequest listRequest) throws ActionException;

	/**
	 * Same argument order as fetchTrendModelNews, but returns a TrendUiNews.
	 */
	public TrendUiNews fetchTrendUINews(long channelId, ListRequest listRequest) throws ActionException;

	/**
	 * Takes no arguments.
	 */
	public List<Country> getCountryList() throws ActionException;

	public List<NewsItem> getSingleSourceNewsList(ListRequest listRequest, long sourceId)
			throws ActionException;

	/**
	 * 请求新闻源文章
	 * @param sourceIds 新闻源id
	 */
	public List<NewsItem> getSourceArticleList(ListRequest listRequest, long[] sourceIds)
			throws ActionException;

	/**
	 * 获取推荐的来源或标签
	 */
	public List<NewsSource> getSourceForRecommendList(PageInfo pageInfo) throws ActionException;

	/**
	 * Takes an array of source ids and returns a list of NewsSource.
	 */
	public List<NewsSource> getSubscribeSource(long[] sourceIds) throws ActionException;

	/**
	 * 获取热点新闻接口
	 * @param listRequest 通用参数
	 * @return List<NewsItem>
	 */
	public List<NewsItem> loadHotNews(long[] channelIds, long[] sourceIds,
			ListRequest listRequest) throws ActionException;

	/**
	 * Takes the channel id, a time value and the tab type as well as the ListRequest.
	 */
	public List<NewsItem> loadNewsListById(ListRequest listRequest, long channelId,
			long timestamp, int tabType) throws ActionException;

	/**
	 * 频道列表接口
	 */
	public List<Channel> requestChannelList(String country, int tabType) throws ActionException;

	/**
	 * Takes the gallery id as a String, while fetchArticleNewsDetails takes a long news id.
	 */
	public GalleryDetail requestGalleryDetail(String galleryId, Map<String, String> params)
			throws ActionException;

	public List<NewsItem> requestGalleryRecommendationData(String galleryId,
			Map<String, String> params) throws ActionException;

	/**
	 * Takes the news id as a String, unlike the long id used for article details.
	 */
	public List<NewsItem> requestRecommendationData(String newsId,
			Map<String, String> params) throws ActionException;

	/**
	 * 用户喜欢(不喜欢)频道信息提交
	 */
	public void submitUserLikeChannel(List<Channel> channels);

	/**
	 * 不喜欢上报接口
	 */
	public void dislikeReport(DislikeInfo dislikeInfo, NewsItem newsItem) throws ActionException;

	/**
	 * Has no public modifier, but interface methods are implicitly public, so implementations must
	 * still declare it public.
	 */
	List<NewsItem> requestVideosRecommendationData(String newsId, Map<String, String> params) throws ActionException;
}
