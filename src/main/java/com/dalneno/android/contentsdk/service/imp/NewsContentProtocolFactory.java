/*
 * Builds request descriptors for a news content backend, one public method per endpoint. Each
 * method creates a new ProtocolWrap, sets a relative URL path, and attaches either a map of string
 * URL parameters or a raw POST body; a few also change timeouts and retry. Paged list requests
 * copy page number, last id and action from a PageInfo into the parameter map. Detail and
 * recommendation requests first put the identifier under a fixed key and then copy any
 * caller-supplied extra parameters on top. The methods read and write no fields, so calls are
 * independent and can come in any order.
 */
package com.dalneno.android.contentsdk.service.imp;

import android.text.TextUtils;

import com.dalneno.android.contentsdk.model.NewsItem;
import com.dalneno.android.contentsdk.model.DislikeInfo;
import com.dalneno.base.android.mob.model.PageInfo;
import com.dalneno.base.android.mob.service.impl.MobProtocolFactory;
import com.dalneno.base.android.mob.service.impl.ProtocolWrap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every method returns a new ProtocolWrap, so callers can change one result without affecting
 * another.
 */
public class NewsContentProtocolFactory extends MobProtocolFactory {
    private final static String TAG = NewsContentProtocolFactory.class.getSimpleName();

    /**
     * Sets both connect and socket timeouts to 5000 ms and turns retry off. A config request that
     * cannot connect or stalls is therefore given up after about five seconds and is not resent.
     * No URL parameters are attached.
     */
    public ProtocolWrap getCloudConfig() {
        ProtocolWrap protocolWrap = new ProtocolWrap();
        protocolWrap.setConnectTimeout(5000);
        protocolWrap.setSoTimeout(5000);
        protocolWrap.setReTry(false);
        protocolWrap.setUrlPath("api/cfg/getConfig/v1");
        return protocolWrap;
    }

    /**
     * pi must be non-null because its getters are called directly. Each paging value is turned
     * into a string with String.valueOf, so a numeric lastId of 0 is sent as "0".
     */
    public ProtocolWrap fetchHotVideoNewsList(PageInfo pi) {
        ProtocolWrap wPwrap = new ProtocolWrap();
        wPwrap.setUrlPath("api/video/getVideoList/v1");
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(pi.getPageNo()));
        params.put("lastId", String.valueOf(pi.getLastId()));
        params.put("action", String.valueOf(pi.getAction()));
        wPwrap.setUrlParams(params);

        return wPwrap;
    }

    /**
     * The topic id is sent under the key "articleId", not a topic-specific key. Because
     * externalParams is merged after the paging fields, an external entry named "pageNo",
     * "lastId", "action" or "articleId" replaces the value built here.
     */
    public ProtocolWrap fetchTopicDetail(PageInfo pi, long topicId, Map<String, String> externalParams) {
        ProtocolWrap wPwrap = new ProtocolWrap();
        wPwrap.setUrlPath("api/article/topic/v1");

        Map<String, String> params = new HashMap<String, String>();
        params.put("articleId", String.valueOf(topicId));

        params.put("pageNo", String.valueOf(pi.getPageNo()));
        params.put("lastId", String.valueOf(pi.getLastId()));
        params.put("action", String.valueOf(pi.getAction()));
        // A null or empty map skips the merge. Otherwise every entry is put in iteration order,
        // and a key already in params is overwritten.
        if (externalParams != null && externalParams.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = externalParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                params.put(entry.getKey(), entry.getValue());
            }
        }
        wPwrap.setUrlParams(params);

        return wPwrap;
    }

    /**
     * The parameter map is filled before the wrap is created. The result is the same as building
     * the wrap first, since nothing reads the map in between.
     */
    public ProtocolWrap fetchTagArticleList(PageInfo pi, long tagId, Map<String, String> externalParams) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tagId", String.valueOf(tagId));
        params.put("pageNo", String.valueOf(pi.getPageNo()));
        params.put("lastId", String.valueOf(pi.getLastId()));
        params.put("action", String.valueOf(pi.getAction()));
        if (externalParams != null && externalParams.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = externalParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                params.put(entry.getKey(), entry.getValue());
            }
        }

        ProtocolWrap wPwrap = new ProtocolWrap();
        wPwrap.setUrlPath("api/article/getTagArticleList/v1");
        wPwrap.setUrlParams(params);

        return wPwrap;
    }

    /**
     * videoId goes in unchanged. HashMap accepts a null value, so a null videoId still produces a
     * "videoId" entry holding null.
     */
    public ProtocolWrap fetchVideoNewsDetail(String videoId, Map<String, String> externalParams) {
        ProtocolWrap wPwrap = new ProtocolWrap();
        wPwrap.setUrlPath("api/video/getVideoDetail/v1");
        Map<String, String> params = new HashMap<String, String>();
        params.put("videoId", videoId);
        if (externalParams != null && externalParams.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = externalParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                params.put(entry.getKey(), entry.getValue());
            }
        }
        wPwrap.setUrlParams(params);

        return wPwrap;
    }

    /**
     * Only the connect timeout is raised to 10 seconds. Socket timeout and retry keep whatever
     * defaults ProtocolWrap has, and no parameters are attached.
     */
    public ProtocolWrap getCountryList() {
        ProtocolWrap countryListProtocol = new ProtocolWrap();
        countryListProtocol.setConnectTimeout(10 * 1000);
        countryListProtocol.setUrlPath("api/cfg/getCountryList/v1");
        return countryListProtocol;
    }

    /**
     * The source id and the three paging fields from pi make up the whole query; there is no hook
     * for extra parameters.
     */
    public ProtocolWrap getSingleSourceNewsList(PageInfo pi, long sourceId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(pi.getPageNo()));
        params.put("sourceId", String.valueOf(sourceId));
        params.put("lastId", String.valueOf(pi.getLastId()));
        params.put("action", String.valueOf(pi.getAction()));
        ProtocolWrap wPwrap = new ProtocolWrap();
        wPwrap.setUrlPath("api/article/getSingleSourceArticleList/v1");
        wPwrap.setUrlParams(params);
        return wPwrap;
    }


    /**
     * Sends the channel id and, for channel 10000 only, a comma-joined list of ids to exclude. For
     * example, channelId 10000 with excludelist [3, 7, 9] gives listIds "3,7,9". Channel 42 with
     * the same list sends only channelId.
     */
    public ProtocolWrap fetchDownloadChannelNewsList(long channelId, List<Long> excludelist) {
        StringBuilder sb = new StringBuilder();

        // The list is read only when all three conditions hold; any other channel, a null list or
        // an empty list leaves sb empty.
        if (channelId == 10000 && excludelist != null && !excludelist.isEmpty()) {
            boolean first = true;
            Iterator<Long> iterator = excludelist.iterator();
            while (iterator.hasNext()) {
                // The first flag puts a comma before every element except the first, so the result
                // has no leading or trailing separator. A null element is appended as the text
                // "null".
                if (!first) {
                    sb.append(",");
                }
                first = false;
                Long i = iterator.next();
                sb.append(i);
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelId", String.valueOf(channelId));
        // Leaving listIds out when sb is empty means the request never carries an empty listIds
        // value.
        if (!TextUtils.isEmpty(sb.toString())) {
            params.put("listIds", sb.toString());
        }
        ProtocolWrap wPwrap = new ProtocolWrap();
        wPwrap.setUrlPath("api/article/downloadChannelArticle/v1");
        wPwrap.setUrlParams(params);

        return wPwrap;
    }

    /**
     * Same three paging fields as the other list requests, sent to the image article list path.
     */
    public ProtocolWrap fetchHotPictureNewsList(PageInfo mPageInfo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(mPageInfo.getPageNo()));
        params.put("lastId", String.valueOf(mPageInfo.getLastId()));
        params.put("action", String.valueOf(mPageInfo.getAction()));
        ProtocolWrap wPwrap = new ProtocolWrap();
        wPwrap.setUrlPath("api/article/getImageArticleList/v1");
        wPwrap.setUrlParams(params);

        return wPwrap;
    }


    /**
     * String.valueOf turns a null country into the four-letter string "null" rather than leaving
     * the value null. Connect and socket timeouts are 10 seconds each, and retry is off.
     */
    public ProtocolWrap loadChannelList(String country, int tabType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("country", String.valueOf(country));
        params.put("tabType", String.valueOf(tabType));

        ProtocolWrap wPwrap = new ProtocolWrap();
        wPwrap.setConnectTimeout(10 * 1000);
        wPwrap.setSoTimeout(10 * 1000);
        wPwrap.setReTry(false);
        wPwrap.setUrlPath("api/cfg/getChannelList/v1");
        wPwrap.setUrlParams(params);

        return wPwrap;
    }

    /**
     * Joins all channel ids into one comma-separated channelId value. For example, {1, 2, 3}
     * becomes "1,2,3". An empty array sends an empty channelId, and a null array throws
     * NullPointerException at the length check.
     */
    public ProtocolWrap loadHotNews(long[] channelIds, long[] labels, PageInfo mPageInfo) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < channelIds.length; i++) {
            // The index comparison puts a comma after every element except the last one.
            if (i == channelIds.length - 1) {
                sb.append(channelIds[i]);
            } else {
                sb.append(channelIds[i]).append(",");
            }
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("channelId", sb.toString());
        params.put("pageNo", String.valueOf(mPageInfo.getPageNo()));
        params.put("lastId", String.valueOf(mPageInfo.getLastId()));
        params.put("action", String.valueOf(mPageInfo.getAction()));
        ProtocolWrap wPwrap = new ProtocolWrap();
        wPwrap.setUrlPath("api/article/getHotArticleList/v1");
        wPwrap.setUrlParams(params);
        return wPwrap;
    }

    /**
     * Sends a single channel id with tabType and the paging fields to the v2 channel list path.
     */
    public ProtocolWrap loadNewsListById(long channelId, long label, PageInfo mPageInfo, int tabType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelId", String.valueOf(channelId));
        params.put("pageNo", String.valueOf(mPageInfo.getPageNo()));
        params.put("lastId", String.valueOf(mPageInfo.getLastId()));
        params.put("tabType", String.valueOf(tabType));
        params.put("action", String.valueOf(mPageInfo.getAction()));

        ProtocolWrap wPwrap = new ProtocolWrap();
        wPwrap.setUrlPath("api/article/getChannelArticleList/v2");
        wPwrap.setUrlParams(params);

        return wPwrap;
    }

    /**
     * 获取来源文章列表
     */
    public ProtocolWrap getGetSourceArticleList(PageInfo pi, long[] id) {
        // Builds one comma-separated sourceId value from the array. For example, {5, 8} becomes
        // "5,8", and a one-element array {5} becomes "5" with no comma.
        Map<String, String> params = new HashMap<String, String>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < id.length; i++) {
            if (i == id.length - 1) {
                sb.append(id[i]);
            } else {
                sb.append(id[i]).append(",");
            }
        }

        params.put("sourceId", sb.toString());
        params.put("pageNo", String.valueOf(pi.getPageNo()));
        params.put("lastId", String.valueOf(pi.getLastId()));
        params.put("action", String.valueOf(pi.getAction()));

        ProtocolWrap wPwrap = new ProtocolWrap();
        wPwrap.setUrlPath("api/article/getSourceArticleList/v1");
        wPwrap.setUrlParams(params);
        return wPwrap;
    }

    /**
     * 根据一组sourceId获取源信息
     */
    public ProtocolWrap getSubscibeSource(long[] sourceIds) {

        // Joins the ids into the "idList" parameter with the same last-index check. An empty array
        // yields an empty idList string rather than omitting the key.
        ProtocolWrap wPwrap = new ProtocolWrap();
        wPwrap.setUrlPath("api/article/getSourceByIdList/v1");
        Map<String, String> params = new HashMap<String, String>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sourceIds.length; i++) {
            if (i == sourceIds.length - 1) {
                sb.append(sourceIds[i]);
            } else {
                sb.append(sourceIds[i]).append(",");
            }
        }

        params.put("idList", sb.toString());
        wPwrap.setUrlParams(params);

        return wPwrap;
    }

    /**
     * 根据pageInfo请求推荐来源列表
     */
    public ProtocolWrap getSourceForRecommendList(PageInfo pi) {
        // Only pageNo and action are sent; lastId from pi is not included in this request.
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(pi.getPageNo()));
        params.put("action", String.valueOf(pi.getAction()));

        ProtocolWrap wPwrap = new ProtocolWrap();
        wPwrap.setUrlPath("api/article/getSourceForRecommendList/v1");
        wPwrap.setUrlParams(params);
        return wPwrap;
    }

    /**
     * The byte array is attached unchanged as the POST body with no URL parameters. Its encoding
     * is decided entirely by the caller.
     */
    public ProtocolWrap submitUserLikeChannel(byte[] postData) {
        ProtocolWrap protocolWrap = new ProtocolWrap();
        protocolWrap.setUrlPath("api/cfg/SubmitUserLikeColumns/v1");
        protocolWrap.setPostData(postData);
        return protocolWrap;
    }

    /**
     * 趋势资讯接口
     */
    public ProtocolWrap fetchTrendNews(int type, PageInfo pageInfo, int trendSource) {
        Map<String, String> params = new HashMap<String, String>();
        // This request sends no "action", unlike the other paged requests.
        params.put("type", String.valueOf(type));
        params.put("source", String.valueOf(trendSource));
        params.put("pageNo", String.valueOf(pageInfo.getPageNo()));
        params.put("lastId", String.valueOf(pageInfo.getLastId()));

        ProtocolWrap protocolWrap = new ProtocolWrap();
        protocolWrap.setUrlPath("api/sdk/hot/v1");
        protocolWrap.setUrlParams(params);
        return protocolWrap;
    }

    /**
     * 自定义资讯UI接口
     */
    public ProtocolWrap fetchTrendUINews(long channelId, PageInfo pageInfo) {
        // The channel id is sent under the plain "id" key along with the usual paging fields.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(channelId));
        params.put("pageNo", String.valueOf(pageInfo.getPageNo()));
        params.put("lastId", String.valueOf(pageInfo.getLastId()));
        params.put("action", String.valueOf(pageInfo.getAction()));

        ProtocolWrap protocolWrap = new ProtocolWrap();
        protocolWrap.setUrlPath("api/sdk/custom/v1");
        protocolWrap.setUrlParams(params);
        return protocolWrap;
    }

    /**
     * 请求推荐数据
     *
     * @param aid      文章id
     */
    public ProtocolWrap requestRecommendationData(String aid, Map<String, String> args) {
        // The article id is put first, so an "articleId" entry in args replaces it. A null aid is
        // stored as a null value.
        ProtocolWrap protocolWrap = new ProtocolWrap();
        protocolWrap.setUrlPath("api/article/getArticleRecommendList/v1");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("articleId", aid);
        if (args != null && args.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = args.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                params.put(entry.getKey(), entry.getValue());
            }
        }
        protocolWrap.setUrlParams(params);
        return protocolWrap;

    }

    /**
     * Works like requestRecommendationData but targets the image recommendation path, still keyed
     * by "articleId".
     */
    public ProtocolWrap requestGalleryRecommendationData(String aid, Map<String, String> args) {
        ProtocolWrap protocolWrap = new ProtocolWrap();
        protocolWrap.setUrlPath("api/article/getImageRecommendList/v1");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("articleId", aid);
        if (args != null && args.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = args.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                params.put(entry.getKey(), entry.getValue());
            }
        }
        protocolWrap.setUrlParams(params);
        return protocolWrap;

    }

    /**
     * The aid argument is sent under "videoId" for this endpoint, and args entries can override
     * it.
     */
    public ProtocolWrap requestVideosRecommendationData(String aid, Map<String, String> args) {
        ProtocolWrap protocolWrap = new ProtocolWrap();
        protocolWrap.setUrlPath("api/video/getVideoRecommendList/v1");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("videoId", aid);
        if (args != null && args.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = args.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                params.put(entry.getKey(), entry.getValue());
            }
        }
        protocolWrap.setUrlParams(params);
        return protocolWrap;

    }

    /**
     * Same pattern as the recommendation requests: the article id first, then args copied over it,
     * sent to the gallery detail path.
     */
    public ProtocolWrap requestGalleryDetail(String aid, Map<String, String> args) {
        ProtocolWrap protocolWrap = new ProtocolWrap();
        protocolWrap.setUrlPath("api/article/getGalleryDetail/v1");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("articleId", aid);
        if (args != null && args.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = args.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                params.put(entry.getKey(), entry.getValue());
            }
        }
        protocolWrap.setUrlParams(params);
        return protocolWrap;
    }

    /**
     * 不喜欢理由上报
     */
    public ProtocolWrap dislikeReport(DislikeInfo dislikeInfo, NewsItem newsItem) {
        // resId comes from the news item, while type and id come from the dislike entry. Both
        // arguments must be non-null because their getters are called directly.
        ProtocolWrap protocolWrap = new ProtocolWrap();
        protocolWrap.setUrlPath("api/social/dislike/v1");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("resId", String.valueOf(newsItem.getId()));
        params.put("type", String.valueOf(dislikeInfo.getType()));
        params.put("id", String.valueOf(dislikeInfo.getId()));
        protocolWrap.setUrlParams(params);
        return protocolWrap;
    }

    /**
     * 获取文章详情
     */
    public ProtocolWrap fetchArticleNewsDetails(long articleId, Map<String, String> externalParams) {
        // The long article id is converted to a string before externalParams are merged. An
        // external "articleId" therefore wins over it.
        ProtocolWrap wPwrap = new ProtocolWrap();
        wPwrap.setUrlPath("api/article/getArticleDetail/v1");

        Map<String, String> params = new HashMap<String, String>();
        params.put("articleId", String.valueOf(articleId));

        if (externalParams != null && externalParams.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = externalParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                params.put(entry.getKey(), entry.getValue());
            }
        }
        wPwrap.setUrlParams(params);

        return wPwrap;
    }

    /**
     * 获取gif图片列表
     */
    public ProtocolWrap fetchGifPictureNewsList(long channelId, PageInfo pageInfo, int type) {
        // The type argument is sent as "tabType" next to the channel id and all three paging
        // fields.
        ProtocolWrap wPwrap = new ProtocolWrap();
        wPwrap.setUrlPath("api/video/GetThirdPartyGifList/v1");

        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(pageInfo.getPageNo()));
        params.put("lastId", String.valueOf(pageInfo.getLastId()));
        params.put("channelId", String.valueOf(channelId));
        params.put("tabType", String.valueOf(type));
        params.put("action", String.valueOf(pageInfo.getAction()));
        wPwrap.setUrlParams(params);

        return wPwrap;
    }

    /**
     * 获取gif详情
     */
    public ProtocolWrap fetchGifNewsDetail(String articleId, Map<String, String> externalParams) {
        // The article id is sent under the key "newsId" for this endpoint, and externalParams can
        // replace it.
        ProtocolWrap wPwrap = new ProtocolWrap();
        wPwrap.setUrlPath("api/video/getGifDetail/v1");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("newsId", articleId);

        if (externalParams != null && externalParams.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = externalParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                params.put(entry.getKey(), entry.getValue());
            }
        }
        wPwrap.setUrlParams(params);

        return wPwrap;
    }
}
