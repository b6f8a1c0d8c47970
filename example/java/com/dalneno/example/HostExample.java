package com.dalneno.example;

import com.dalneno.android.contentsdk.model.Channel;
import com.dalneno.android.contentsdk.model.NewsItem;
import com.dalneno.android.contentsdk.service.imp.NewsContentLocalService;
import com.dalneno.base.android.mob.model.PageInfo;
import com.dalneno.base.android.mob.task.mark.ListRequest;
import com.dalneno.news.sdk.NewsSdkApp;
import com.dalneno.stubs.StandInServer;

import java.io.File;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A host app's use of the SDK, under Robolectric, against the stand-in server started from
 * stubs/ with the data file -Dnews.data names (stubs/data/sample.json when unset).
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // The news.data property picks the data file, with stubs/data/sample.json as the default.
        server = StandInServer.start(0, new File(System.getProperty("news.data", "stubs/data/sample.json")));
        // Set in the class setup, so the property is in place before host creates the SDK.
        System.setProperty("news.server", server.url());
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Test
    public void host() throws Exception {
        NewsSdkApp app = NewsSdkApp.create(RuntimeEnvironment.getApplication());
        NewsContentLocalService news = app.getContentModule().getNewsServiceWrapper().getService();

        List<Channel> channels = news.requestChannelList(app.getSdkConfig().getLocale(), 0);
        for (Channel channel : channels) {
            System.out.println("channel " + channel.getId() + ": " + channel.getName());
        }
        ListRequest request = new ListRequest(new PageInfo(), 0);
        do {
            // An empty channel list makes get(0) throw. The loop ends only once the request's page
            // info reports the last page.
            for (NewsItem item : news.loadNewsListById(request, channels.get(0).getId(), 0, 0)) {
                System.out.println("news " + item.getId() + ": " + item.getTitle());
            }
        } while (!request.getPageInfo().isLastPage());
    }
}
