/*
 * Exercises the news content service end to end under Robolectric. Each test starts a
 * StandInServer from stubs/data/sample.json, points the system property news.server at it, and
 * builds a NewsSdkApp whose content module supplies the service. Tests call the service and check
 * what it returns and what the server received. They edit server.data() to change later answers
 * and stop the server to force network failures. Calling startApp again checks what the service
 * saved across app instances.
 */
package com.dalneno.android.contentsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalneno.android.contentsdk.manager.ContentManager;
import com.dalneno.android.contentsdk.model.Channel;
import com.dalneno.android.contentsdk.model.CloudConfig;
import com.dalneno.android.contentsdk.model.DislikeInfo;
import com.dalneno.android.contentsdk.model.NewsItem;
import com.dalneno.android.contentsdk.model.TrendNews;
import com.dalneno.android.contentsdk.model.offline.DownloadNewsItem;
import com.dalneno.android.contentsdk.model.offline.OfflineItemInfo;
import com.dalneno.android.contentsdk.model.offline.OfflineNews;
import com.dalneno.android.contentsdk.model.offline.OfflineNewsList;
import com.dalneno.android.contentsdk.service.imp.NewsContentLocalService;
import com.dalneno.base.android.mob.model.PageInfo;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.mark.ListRequest;
import com.dalneno.news.sdk.NewsSdkApp;
import com.dalneno.stubs.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentServiceTest {

	private StandInServer server;
	private NewsSdkApp app;
	private NewsContentLocalService service;

	@Before
	public void start() throws Exception {
		server = StandInServer.start(0, new File("stubs/data/sample.json"));
		// The server's URL goes into news.server, and the tests rely on this to send the SDK's
		// requests to that server.
		System.setProperty("news.server", server.url());
		startApp();
	}

	private void startApp() {
		// A new app over the same Robolectric application, so whatever the old app saved is read
		// again; the channel test uses this to check what was saved.
		app = NewsSdkApp.create(RuntimeEnvironment.getApplication());
		service = app.getContentModule().getNewsServiceWrapper().getService();
	}

	@After
	public void stop() {
		server.stop();
		// System properties are JVM-wide, so this is cleared to keep one test's server URL from
		// reaching the next.
		System.clearProperty("news.server");
	}

	/**
	 * Keeps ids in list order, so assertEquals on the result checks order as well as content.
	 */
	private static List<Long> ids(List<? extends NewsItem> items) {
		List<Long> ids = new ArrayList<Long>();
		for (NewsItem item : items) {
			ids.add(item.getId());
		}
		return ids;
	}

	private static List<Long> channelIds(List<Channel> channels) {
		List<Long> ids = new ArrayList<Long>();
		for (Channel channel : channels) {
			ids.add(channel.getId());
		}
		return ids;
	}

	@Test
	public void channelsAreMergedSavedAndMarked() throws Exception {
		// The first fetch gives channels 1, 2 and 3. After a restart, the saved channels come back
		// split into the user list (1, 2) and the other list (3), and none is marked new (mask
		// flag 0).
		assertEquals(Arrays.asList(1L, 2L, 3L), channelIds(service.requestChannelList("en", 0)));
		startApp();
		assertEquals(Arrays.asList(1L, 2L), channelIds(service.requestLocalUserChannelList()));
		assertEquals(Arrays.asList(3L), channelIds(service.requestLocalOtherChannelList()));
		assertEquals(0, service.requestLocalOtherChannelList().get(0).getMaskFlag());

		// The server drops 2, renames 1 and adds 6: 6 goes first, marked as new to the saved ids.
		JSONObject data = server.data();
		// Index 1 is channel 2 and index 0 is channel 1 in the sample order.
		data.getJSONArray("channels").remove(1);
		data.getJSONArray("channels").getJSONObject(0).put("name", "Headlines");
		data.getJSONArray("channels").put(new JSONObject("{\"id\": 6, \"name\": \"World\", \"userFlag\": 0}"));
		List<Channel> merged = service.requestChannelList("en", 0);
		// The merge puts the new channel 6 first and keeps 1 and 3 in their saved order, with 1
		// taking the server's new name.
		assertEquals(Arrays.asList(6L, 1L, 3L), channelIds(merged));
		assertEquals("Headlines", merged.get(1).getName());
		List<Channel> others = service.requestLocalOtherChannelList();
		assertEquals(Arrays.asList(6L, 3L), channelIds(others));
		// Only 6 is new to the saved ids, so only 6 gets mask flag 1.
		assertEquals(1, others.get(0).getMaskFlag());
		assertEquals(0, others.get(1).getMaskFlag());

		Map<String, List<Channel>> lists = service.handleLocalChannelList(
				service.requestLocalUserChannelList(), service.requestLocalOtherChannelList());
		assertEquals(Arrays.asList(6L, 3L), channelIds(lists.get("otherList")));
		// Handling the local lists keeps their content but clears the new mark, so 6 reads back
		// with flag 0.
		assertEquals(0, service.requestLocalOtherChannelList().get(0).getMaskFlag());

		assertEquals(Arrays.asList(4L), channelIds(service.requestPictureChannelList("en", 1)));
		assertEquals(Arrays.asList(5L), channelIds(service.requestVideoChannelList("en", 2)));

		service.submitUserLikeChannel(service.requestLocalUserChannelList());
		// Channel 2 is gone, so the submitted user list is just [1], posted as a JSON body of
		// items.
		assertEquals("{\"items\":[1]}", server.received("/api/cfg/SubmitUserLikeColumns/v1").get(0).body);

		// A server list that shares no id with the saved one replaces it, each channel by its flag.
		data.put("channels", new JSONArray("[{\"id\": 31, \"name\": \"Local\", \"userFlag\": 1},"
				+ " {\"id\": 32, \"name\": \"Weather\", \"userFlag\": 0}]"));
		// No id matches the saved list, so the server list replaces it: 32 then 31 are returned,
		// and only 31 (userFlag 1) is in the user list.
		assertEquals(Arrays.asList(32L, 31L), channelIds(service.requestChannelList("en", 0)));
		assertEquals(Arrays.asList(31L), channelIds(service.requestLocalUserChannelList()));
	}

	@Test
	public void listsPageFilterAndSkipCachedNews() throws Exception {
		ListRequest request = new ListRequest(new PageInfo(), 0);
		// Load type 0 pages forward from the request's PageInfo. The first call gets 101 and 102
		// with more to come, and the second gets 103 and marks the last page.
		assertEquals(Arrays.asList(101L, 102L), ids(service.loadNewsListById(request, 1, 0, 0)));
		assertFalse(request.getPageInfo().isLastPage());
		assertEquals(Arrays.asList(103L), ids(service.loadNewsListById(request, 1, 0, 0)));
		// The second request sends the last id seen, 102, as lastId.
		assertEquals("102", server.received("/api/article/getChannelArticleList/v2").get(1).query.get("lastId"));
		assertTrue(request.getPageInfo().isLastPage());

		// Load type 1 asks page 1 and leaves the caller's cursor where it was.
		ListRequest reload = new ListRequest(request.getPageInfo(), 1);
		assertEquals(Arrays.asList(101L, 102L), ids(service.loadNewsListById(reload, 1, 0, 0)));
		// The reload shares the PageInfo of request, so lastId still reads 103: a page-one reload
		// leaves the cursor where it was.
		assertEquals(103L, reload.getPageInfo().getLastId());

		// Once 101 is saved as a news id, both the channel list and the hot news leave it out.
		app.getContentModule().getNewsContentSharedPrefManager().saveNewsIds(Arrays.asList(101L));
		assertEquals(Arrays.asList(102L), ids(service.loadNewsListById(new ListRequest(new PageInfo(), 0), 1, 0, 0)));
		assertEquals(Arrays.asList(102L), ids(service.loadHotNews(new long[] { 1, 3 }, new long[0], new ListRequest(new PageInfo(), 0))));
		assertEquals(Arrays.asList(201L, 202L), ids(service.fetchHotPictureNewsList(new ListRequest(new PageInfo(), 0))));
		assertEquals(Arrays.asList(301L, 302L), ids(service.fetchHotVideoNewsList(new ListRequest(new PageInfo(), 0))));
		assertEquals(Arrays.asList(401L, 402L), ids(service.fetchGifPictureNewsList(new ListRequest(new PageInfo(), 0), 1, 0)));
		assertEquals(Arrays.asList(103L, 104L), ids(service.getSingleSourceNewsList(new ListRequest(new PageInfo(), 0), 12)));
		assertEquals(Arrays.asList(105L, 301L), ids(service.getSourceArticleList(new ListRequest(new PageInfo(), 0), new long[] { 13 })));
		PageInfo tagPage = new PageInfo();
		// fetchTagArticleList moves the PageInfo passed in, leaving lastId at the last item
		// returned, 102; the source recommendations leave theirs at 12.
		assertEquals(Arrays.asList(101L, 102L), ids(service.fetchTagArticleList(tagPage, 7, null)));
		assertEquals(102L, tagPage.getLastId());
		PageInfo sourcePage = new PageInfo();
		assertEquals(2, service.getSourceForRecommendList(sourcePage).size());
		assertEquals(12L, sourcePage.getLastId());
	}

	@Test
	public void detailsRecommendationsAndTrends() throws Exception {
		assertEquals("Forecasters expect steady rain from Friday night.", service.fetchArticleNewsDetails(101, null).getContent());
		assertEquals("/files/cat.txt", service.fetchGifNewsDetail("401", null).getGifUrl());
		assertEquals("/files/bridge.txt", service.fetchVideoNewsDetail("301", null).getVideoUrl());
		assertEquals(2, service.requestGalleryDetail("201", null).getImages().size());
		assertEquals(Arrays.asList(101L, 102L), ids(service.fetchTopicDetail(new ListRequest(new PageInfo(), 0), 900, null).getNewsList()));
		// Article 101's recommendations mix articles and gifs, while gallery 201 and video 301
		// each get the other item of their own kind.
		assertEquals(Arrays.asList(102L, 103L, 401L, 402L), ids(service.requestRecommendationData("101", null)));
		assertEquals(Arrays.asList(202L), ids(service.requestGalleryRecommendationData("201", null)));
		assertEquals(Arrays.asList(302L), ids(service.requestVideosRecommendationData("301", null)));
		assertEquals("Tech Weekly", service.getSubscribeSource(new long[] { 13 }).get(0).getName());
		assertEquals(2, service.getCountryList().size());

		ListRequest request = new ListRequest(new PageInfo(), 0);
		// The request is reused, so the second trend call continues from the first. The first page
		// brings 101 and 102, with 101 as header data, and is not the last; the next page brings
		// 105.
		TrendNews trend = service.fetchTrendNews(0, 0, request);
		assertEquals(Arrays.asList(101L, 102L), ids(trend.getNewsList()));
		assertEquals(Arrays.asList(101L), ids(trend.getHeaderData()));
		assertFalse(trend.isLastPage());
		assertEquals(Arrays.asList(105L), ids(service.fetchTrendNews(0, 0, request).getNewsList()));
		assertEquals(Arrays.asList(101L, 102L), ids(service.fetchTrendUINews(1, new ListRequest(new PageInfo(), 0)).getNewsList()));
		assertEquals(Arrays.asList(101L, 102L), ids(service.fetchTrendModelNews(1, new ListRequest(new PageInfo(), 0)).getItemList()));
	}

	@Test
	public void cloudConfigFallsBackToTheSavedOne() throws Exception {
		// With the server down and no config saved yet, the fetch fails with code 20, the code a
		// network failure gets in these tests.
		server.stop();
		try {
			service.fetchCloudConfig();
			fail();
		} catch (Exception e) {
			assertEquals(20, ((ActionException) e).getExCode());
		}
		server = StandInServer.start(0, new File("stubs/data/sample.json"));
		// The restarted server may have a new URL, so news.server is set again before fetching.
		System.setProperty("news.server", server.url());
		CloudConfig config = service.fetchCloudConfig();
		assertEquals("30", config.getValues().get("refreshMinutes"));
		assertNotNull(config.getPrivacyPolicyUrl());
		// After one successful fetch the config is kept, so with the server stopped again the same
		// values come back instead of an error.
		server.stop();
		config = service.fetchCloudConfig();
		assertEquals("30", config.getValues().get("refreshMinutes"));
		assertNotNull(config.getTermsOfServiceUrl());
	}

	@Test
	public void dislikeAndClientUpdate() throws Exception {
		service.dislikeReport(new DislikeInfo(2, 5), new NewsItem(101, "Rain"));
		Map<String, String> query = server.received("/api/social/dislike/v1").get(0).query;
		// The dislike is sent as query values: the news id as resId, and DislikeInfo's two numbers
		// as type and id.
		assertEquals(Arrays.asList("101", "2", "5"), Arrays.asList(query.get("resId"), query.get("type"), query.get("id")));
		assertEquals(2001, service.checkClientUpdateDownload().getVersionCode());
		// The client sends its own version code, 2000. An update comes back only when the server's
		// code is higher, so 2001 gives one and 2000 gives null.
		assertEquals("2000", server.received("/cfg/getLatestApp/v1").get(0).query.get("versioncode"));
		server.data().getJSONObject("latestApp").put("versionCode", 2000);
		assertNull(service.checkClientUpdateDownload());
	}

	@Test
	public void offlineNewsAreDownloadedReadRecordedAndCleared() throws Exception {
		ContentModule module = app.getContentModule();
		ContentManager contentManager = module.getContentManager();
		OfflineNewsList fromServer = service.fetchOfflineNewsListFromServer(1);
		assertEquals(Arrays.asList(101L, 102L, 103L, 401L, 402L), ids(fromServer.getNewsList()));
		OfflineItemInfo info = fromServer.getItemInfos().get(1);
		assertEquals(102L, info.getNewsId());
		service.downloadNewsItem(fromServer.getItemInfos().get(0).getItemId());
		service.downloadNewsItem(info.getItemId());
		// After items 0 and 1 are downloaded, the server list leaves out news 101 and 102.
		assertEquals(Arrays.asList(103L, 401L, 402L), ids(service.fetchOfflineNewsListFromServer(1).getNewsList()));
		File file = new File(contentManager.getItemPath(info.getItemId()));
		assertTrue(file.isFile());
		OfflineNewsList local = service.fetchOfflineNewsListFromLocal(1);
		List<String> titles = new ArrayList<String>();
		for (OfflineNews news : local.getNewsList()) {
			titles.add(news.getTitle());
		}
		// Titles are sorted so this check does not depend on the order in which local items are
		// read.
		titles.sort(null);
		assertEquals(Arrays.asList("City opens new bus line", "Rain expected over the weekend"), titles);
		assertEquals(2, local.getItemInfos().size());
		// Items written at the same time keep the news list's order.
		File first = new File(contentManager.getItemPath(fromServer.getItemInfos().get(0).getItemId()));
		// Both item folders get the same modification time, 1000000 ms; with that tie, the local
		// item infos must still follow the news list's order.
		assertTrue(first.getParentFile().setLastModified(1000000L) && file.getParentFile().setLastModified(1000000L));
		local = service.fetchOfflineNewsListFromLocal(1);
		List<Long> infoNewsIds = new ArrayList<Long>();
		for (OfflineItemInfo item : local.getItemInfos()) {
			infoNewsIds.add(item.getNewsId());
		}
		assertEquals(ids(local.getNewsList()), infoNewsIds);

		// A file that no download recorded is pruned; the downloaded ones stay.
		File stray = new File(file.getParentFile(), "stray");
		// A file that no download recorded sits in the item's folder; initDownloadNewsList must
		// delete it and return only the two recorded paths.
		assertTrue(stray.createNewFile());
		List<String> recorded = new ArrayList<String>();
		for (DownloadNewsItem item : service.initDownloadNewsList()) {
			recorded.add(item.getPath());
		}
		assertTrue(recorded.contains(file.getAbsolutePath()));
		assertEquals(2, recorded.size());
		assertTrue(file.isFile());
		assertFalse(stray.exists());

		File resource = new File(file.getParentFile(), "cat.txt");
		service.downloadNewsResource(resource.getPath(), "https://news.example/files/cat.txt");
		// The resource is fetched from the URL and its body is written to the given path.
		assertEquals("a cat in the snow", new String(Files.readAllBytes(resource.toPath()), "UTF-8"));

		// Clearing the cache removes the downloaded files, the download records and the cached
		// entry for the item.
		assertTrue(service.clearLocalCache());
		assertFalse(file.exists());
		assertTrue(module.getNewsDownloadDAO().queryAll().isEmpty());
		assertNull(module.getOfflineHatItemCache().get(info.getItemId()));

		// Fetching channels first saves a user channel list, so the test can see clearCountryCache
		// clear it along with the saved news ids.
		service.requestChannelList("en", 0);
		module.getNewsContentSharedPrefManager().saveNewsIds(Arrays.asList(101L));
		service.clearCountryCache();
		assertTrue(module.getNewsContentSharedPrefManager().getNewsIds().isEmpty());
		assertTrue(service.requestLocalUserChannelList().isEmpty());
	}

	@Test
	public void failuresReachTheCallerWithTheirCodes() throws Exception {
		try {
			service.fetchArticleNewsDetails(999, null);
			fail();
		} catch (ActionException e) {
			// An unknown article answers with code 404, which reaches the caller as the
			// ActionException's code.
			assertEquals(404, e.getExCode());
		}
		try {
			service.downloadNewsResource(new File("target/none").getPath(), "https://news.example/files/none.txt");
			fail();
		} catch (ActionException e) {
			// A resource the server lacks fails with code 0.
			assertEquals(0, e.getExCode());
		}
		server.stop();
		try {
			service.loadNewsListById(new ListRequest(new PageInfo(), 0), 1, 0, 0);
			fail();
		} catch (ActionException e) {
			// With the server stopped, list loading fails with code 20, the same code as the cloud
			// config fetch.
			assertEquals(20, e.getExCode());
		}
	}
}
