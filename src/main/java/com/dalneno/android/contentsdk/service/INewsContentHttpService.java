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
	public ArticleNewsDetail fetchArticleNewsDetails(long paramLong,
			Map<String, String> paramEntries) throws ActionException;

	/**
	 * 获取云端配置
	 */
	public CloudConfig fetchCloudConfig() throws ActionException;

	/**
	 * gif图列表请求
	 * @param channelId 列表id
	 * @param count     数据量
	 * @return  List<NewsItem>
	 */
	public List<NewsItem> fetchGifPictureNewsList(ListRequest listRequest, long channelId, int count)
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
	 * Takes one id plus a list of ids. Failures come back as ActionException.
	 */
	public List<OfflineNews> fetchOfflineNewsList(long paramLong, List<Long> paramList)
			throws ActionException;

	/**
	 * 请求标签下文章
	 */
	public List<NewsItem> fetchTagArticleList(PageInfo pageInfo, long labelId,
			Map<String, String> params) throws ActionException;

	/**
	 * Paging here uses a ListRequest, unlike fetchTagArticleList, which takes a PageInfo.
	 */
	public TopicDetail fetchTopicDetail(ListRequest listRequest, long typeId,
			Map<String, String> params) throws ActionException;

	/**
	 * The channel id comes before the ListRequest here, the reverse of the list methods.
	 */
	public TrendModelNews fetchTrendModelNews(long channelId, ListRequest listRequest) throws ActionException;

	/**
	 * Two int values come before the ListRequest and are passed in the order px, py.
	 */
	public TrendNews fetchTrendNews(int px, int py, ListRequest listRequest) throws ActionException;

	/**
	 * Same argument order as fetchTrendModelNews, with the id first.
	 */
	public TrendUiNews fetchTrendUINews(long paramLong, ListRequest listRequest) throws ActionException;

	/**
	 * Takes no arguments and no paging.
	 */
	public List<Country> getCountryList() throws ActionException;

	/**
	 * Takes a single id. getSourceArticleList takes an array of ids.
	 */
	public List<NewsItem> getSingleSourceNewsList(ListRequest listRequest, long paramLong)
			throws ActionException;

	/**
	 * 请求新闻源文章
	 * @param sourceId 新闻源id
	 */
	public List<NewsItem> getSourceArticleList(ListRequest listRequest, long[] sourceId)
			throws ActionException;

	/**
	 * 获取推荐的来源或标签
	 */
	public List<NewsSource> getSourceForRecommendList(PageInfo pageInfo) throws ActionException;

	/**
	 * Takes an array of ids and returns source records, not articles.
	 */
	public List<NewsSource> getSubscribeSource(long[] paramArrayOfLong) throws ActionException;

	/**
	 * 获取热点新闻接口
	 * @param listRequest 通用参数
	 * @return List<NewsItem>
	 */
	public List<NewsItem> loadHotNews(long[] filterChannelId,long[]  source_id,
			ListRequest listRequest) throws ActionException;

	/**
	 * Takes two time values and a count as well as the ListRequest.
	 */
	public List<NewsItem> loadNewsListById(ListRequest listRequest, long ltime,
			long ptime, int count) throws ActionException;

	/**
	 * 频道列表接口
	 */
	public List<Channel> requestChannelList(String str1, int str2) throws ActionException;

	/**
	 * Keyed by a string and a map of string parameters, like the recommendation calls below.
	 */
	public GalleryDetail requestGalleryDetail(String paramString, Map<String, String> paramEntries)
			throws ActionException;

	public List<NewsItem> requestGalleryRecommendationData(String paramString,
			Map<String, String> paramEntries) throws ActionException;

	public List<NewsItem> requestRecommendationData(String paramString,
			Map<String, String> paramEntries) throws ActionException;

	/**
	 * 用户喜欢(不喜欢)频道信息提交
	 */
	public void submitUserLikeChannel(List<Channel> paramList);

	/**
	 * 不喜欢上报接口
	 */
	public void dislikeReport(DislikeInfo entry, NewsItem i) throws ActionException;

	/**
	 * Declared without public, but interface methods are implicitly public like the others.
	 */
	List<NewsItem> requestVideosRecommendationData(String paramString, Map<String, String> paramEntries) throws ActionException;
}
