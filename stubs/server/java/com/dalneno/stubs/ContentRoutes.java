package com.dalneno.stubs;

import com.dalneno.stubs.StandInServer.Answer;
import com.dalneno.stubs.StandInServer.Received;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The content, log and update server paths of the stand-in server. Every answer is the envelope
 * {"code": 200, "msg": "ok", "result": ...} the SDK's parsers read, computed from the data file:
 * "channels", "countries", "sources", "config", "latestApp", "news" (each with type, channelId,
 * sourceId, tags, and hot or header flags), "topics", "files" and "pageSize". Lists are paged: the
 * page after the item lastId when lastId is set, else page pageNo.
 */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(final StandInServer server) {
        final JSONObject data = server.data();
        server.route("/api/cfg/getChannelList/v1", r -> list(filter(data.getJSONArray("channels"),
                c -> c.optInt("tabType") == r.longParam("tabType", 0))));
        server.route("/api/cfg/getConfig/v1", r -> ok(data.getJSONObject("config")));
        server.route("/api/cfg/getCountryList/v1", r -> list(data.getJSONArray("countries")));
        server.route("/api/cfg/SubmitUserLikeColumns/v1", r -> ok(null));
        server.route("/api/social/dislike/v1", r -> ok(null));
        server.route("/api/log/integrate/v1", r -> ok(null));
        server.route("/cfg/getLatestApp/v1", r -> {
            if (r.headers.get("common") == null) {
                return error(403, "no common header");
            }
            JSONObject latest = data.getJSONObject("latestApp");
            return ok(latest.getInt("versionCode") > r.longParam("versioncode", 0) ? latest : null);
        });

        news(server, "/api/article/getChannelArticleList/v2", (r, n) -> "article".equals(n.optString("type"))
                && n.optLong("channelId") == r.longParam("channelId", 0));
        news(server, "/api/article/getHotArticleList/v1", (r, n) -> n.optBoolean("hot")
                && (r.query.get("channelId").isEmpty() || in(r.query.get("channelId"), n.optLong("channelId"))));
        news(server, "/api/article/getImageArticleList/v1", (r, n) -> "picture".equals(n.optString("type")));
        news(server, "/api/video/getVideoList/v1", (r, n) -> "video".equals(n.optString("type")));
        news(server, "/api/video/GetThirdPartyGifList/v1", (r, n) -> "gif".equals(n.optString("type"))
                && n.optLong("channelId") == r.longParam("channelId", 0));
        news(server, "/api/article/getSingleSourceArticleList/v1", (r, n) -> n.optLong("sourceId") == r.longParam("sourceId", 0));
        news(server, "/api/article/getSourceArticleList/v1", (r, n) -> in(r.query.get("sourceId"), n.optLong("sourceId")));
        news(server, "/api/article/getTagArticleList/v1", (r, n) -> n.optJSONArray("tags") != null
                && in(n.getJSONArray("tags").join(","), r.longParam("tagId", 0)));
        news(server, "/api/sdk/hot/v1", (r, n) -> n.optBoolean("hot"));
        news(server, "/api/sdk/custom/v1", (r, n) -> n.optLong("channelId") == r.longParam("id", 0));
        server.route("/api/article/downloadChannelArticle/v1", r -> list(filter(data.getJSONArray("news"),
                n -> (r.longParam("channelId", 0) == 10000 || n.optLong("channelId") == r.longParam("channelId", 0))
                && (r.query.get("listIds") == null || !in(r.query.get("listIds"), n.getLong("id"))))));
        server.route("/api/article/getSourceForRecommendList/v1", r -> ok(page(data, r, data.getJSONArray("sources"), 0)));
        server.route("/api/article/getSourceByIdList/v1", r -> list(filter(data.getJSONArray("sources"),
                s -> in(r.query.get("idList"), s.getLong("id")))));

        detail(server, "/api/article/getArticleDetail/v1", "articleId", "article");
        detail(server, "/api/video/getVideoDetail/v1", "videoId", "video");
        detail(server, "/api/video/getGifDetail/v1", "newsId", "gif");
        detail(server, "/api/article/getGalleryDetail/v1", "articleId", "picture");
        server.route("/api/article/topic/v1", r -> {
            JSONArray topics = filter(data.getJSONArray("topics"), t -> t.getLong("id") == r.longParam("articleId", 0));
            if (topics.length() == 0) {
                return error(404, "no topic " + r.query.get("articleId"));
            }
            JSONObject topic = topics.getJSONObject(0);
            JSONArray news = filter(data.getJSONArray("news"), n -> in(topic.getJSONArray("news").join(","), n.getLong("id")));
            return ok(page(data, r, news, r.longParam("lastId", 0)).put("id", topic.getLong("id")).put("title", topic.getString("title")));
        });

        recommend(server, "/api/article/getArticleRecommendList/v1", "articleId", null);
        recommend(server, "/api/article/getImageRecommendList/v1", "articleId", "picture");
        recommend(server, "/api/video/getVideoRecommendList/v1", "videoId", "video");

        server.route("/files/", r -> {
            String text = data.getJSONObject("files").optString(r.path.substring("/files/".length()), null);
            return text == null ? new Answer(404, new byte[0]) : Answer.text(text);
        });
    }

    interface NewsFilter {
        boolean test(Received request, JSONObject news) throws JSONException;
    }

    interface ItemFilter {
        boolean test(JSONObject item) throws JSONException;
    }

    /** A paged list of the news that pass the filter, with the header-flagged ones as header. */
    private static void news(StandInServer server, String path, NewsFilter filter) {
        server.route(path, r -> {
            JSONArray news = filter(server.data().getJSONArray("news"), n -> filter.test(r, n));
            return ok(page(server.data(), r, news, r.longParam("lastId", 0)).put("header", filter(news, n -> n.optBoolean("header"))));
        });
    }

    /** The news item of the given type whose id the parameter names; 404 when there is none. */
    private static void detail(StandInServer server, String path, String param, String type) {
        server.route(path, r -> {
            JSONArray found = filter(server.data().getJSONArray("news"), n -> type.equals(n.optString("type"))
                    && n.getLong("id") == r.longParam(param, 0));
            return found.length() == 0 ? error(404, "no " + type + " " + r.query.get(param)) : ok(found.getJSONObject(0));
        });
    }

    /** News of the same channel as the one named, or of the given type, without it. */
    private static void recommend(StandInServer server, String path, String param, String type) {
        server.route(path, r -> {
            long id = r.longParam(param, 0);
            JSONArray all = server.data().getJSONArray("news");
            JSONArray self = filter(all, n -> n.getLong("id") == id);
            long channelId = self.length() == 0 ? -1 : self.getJSONObject(0).optLong("channelId");
            return list(filter(all, n -> n.getLong("id") != id
                    && (type == null ? n.optLong("channelId") == channelId : type.equals(n.optString("type")))));
        });
    }

    private static boolean in(String commaList, long id) {
        return Arrays.asList(commaList.split(",")).contains(String.valueOf(id));
    }

    private static JSONArray filter(JSONArray items, ItemFilter filter) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if (filter.test(items.getJSONObject(i))) {
                out.put(items.getJSONObject(i));
            }
        }
        return out;
    }

    /** {"atLastPage", "list"}: the page after lastId when it is set, else page pageNo (from 1). */
    private static JSONObject page(JSONObject data, Received r, JSONArray items, long lastId) throws JSONException {
        int size = data.getInt("pageSize");
        int start = (int) (Math.max(1, r.longParam("pageNo", 1)) - 1) * size;
        if (lastId > 0) {
            start = items.length();
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).getLong("id") == lastId) {
                    start = i + 1;
                }
            }
        }
        List<Object> page = new ArrayList<Object>();
        for (int i = start; i < Math.min(items.length(), start + size); i++) {
            page.add(items.get(i));
        }
        return new JSONObject().put("atLastPage", start + size >= items.length()).put("list", new JSONArray(page));
    }

    private static Answer list(JSONArray items) throws JSONException {
        return ok(new JSONObject().put("atLastPage", true).put("list", items));
    }

    private static Answer ok(JSONObject result) throws JSONException {
        JSONObject envelope = new JSONObject().put("code", 200).put("msg", "ok");
        return Answer.text((result == null ? envelope : envelope.put("result", result)).toString());
    }

    private static Answer error(int code, String msg) throws JSONException {
        return Answer.text(new JSONObject().put("code", code).put("msg", msg).toString());
    }
}
