/*
 * Checks NewsSdkApp built over the Robolectric application: device and SDK information filled at
 * creation, and message delivery to listeners and modules. It also covers forwarding of
 * configuration changes, cache and task-pool trimming in ContentModule, and dispatch in
 * MobStateService. Event logging is checked through reports to a StandInServer, including what
 * happens when sending fails. Private fields are read or cleared by reflection where a test needs
 * internal state that has no accessor.
 */
package com.dalneno.news.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.os.Message;

import com.dalneno.android.contentsdk.ContentModule;
import com.dalneno.android.contentsdk.cache.NewsItemCache;
import com.dalneno.android.contentsdk.manager.ContentBeanManager;
import com.dalneno.android.contentsdk.model.NewsItem;
import com.dalneno.base.android.mob.MessageListener;
import com.dalneno.base.android.mob.MobMessages;
import com.dalneno.base.android.mob.MobState;
import com.dalneno.base.android.mob.MobStateService;
import com.dalneno.base.android.mob.Module;
import com.dalneno.base.android.mob.config.ClientInfo;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.ITaskResultReceiver;
import com.dalneno.base.android.mob.task.mark.TaskMark;
import com.dalneno.news.R;
import com.dalneno.news.sdk.config.SdkConfig;
import com.dalneno.news.sdk.data.LogEvent;
import com.dalneno.stubs.StandInServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsSdkAppTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own NewsSdkApp.
     */
    private final NewsSdkApp app = NewsSdkApp.create(RuntimeEnvironment.getApplication());

    @Test
    public void createFillsDeviceInfoConfigAndModules() {
        assertTrue(app.isInitialized());
        ClientInfo info = app.getClientInfo();
        assertEquals(Build.MODEL, info.getModel());
        // Two positive integers joined by an asterisk, such as 480*800; a leading zero or a zero
        // side fails.
        assertTrue(info.getResolution().matches("[1-9]\\d*\\*[1-9]\\d*"));
        // startsWith lets the reported ABI hold more than Build.CPU_ABI.
        assertTrue(info.getCpuAbi().startsWith(Build.CPU_ABI));
        assertEquals(android.provider.Settings.System.getString(app.getContentResolver(), "android_id"), info.getAndroidId());
        assertEquals("2.0.0", info.getVersionName());
        assertEquals(2000, info.getVersionCode());
        SdkConfig config = app.getSdkConfig();
        Locale locale = app.getResources().getConfiguration().locale;
        assertEquals(locale.getLanguage() + "-" + locale.getCountry(), config.getLocale());
        // Only the client id's length of 32 is checked, not its content.
        assertEquals(32, config.getClientId().length());
        assertEquals(20000069, config.getProductId());
        // The app id is the product id as a decimal string.
        assertEquals("20000069", app.getAppId());
        ContentModule module = app.getContentModule();
        ContentBeanManager beans = module.getContentBeanManager();
        // The module's accessors must return the very objects held by its ContentBeanManager.
        assertSame(beans.getNewsServiceWrapper(), module.getServiceWraper());
        assertSame(beans.getChannelManager(), module.getChannelManager());
        assertSame(beans.getNewsTaskMarkPool(), module.getTaskMarkPool());
    }

    @Test
    public void messagesReachListenersModulesFirst() {
        final List<String> seen = new ArrayList<String>();
        app.addListener(new MessageListener() {
            @Override
            public void handleMessage(Message msg) {
                seen.add("listener " + msg.what);
            }
        });
        // The plain listener is added before the module, yet the module receives each message
        // first.
        app.addListener(new Module() {
            @Override
            public void handleMessage(Message msg) {
                seen.add("module " + msg.what);
            }
        });
        // A listener that removes itself while handling a message keeps no later one from it.
        app.addListener(new MessageListener() {
            @Override
            public void handleMessage(Message msg) {
                app.removeListener(this);
            }
        });
        // Id 12345 and msg_release_memory reach no listener, while msg_report_sdk_log and
        // msg_mob_action_clear_webview_cache reach both; the self-removing listener records
        // nothing.
        app.sendEmptyMessage(12345);
        app.sendEmptyMessage(R.id.msg_report_sdk_log);
        app.sendEmptyMessage(MobMessages.Ids.msg_mob_action_clear_webview_cache);
        Message release = Message.obtain();
        release.what = MobMessages.Ids.msg_release_memory;
        app.sendMessage(release);
        // Messages go through the main looper, so nothing is seen until idle runs.
        shadowOf(Looper.getMainLooper()).idle();
        int report = R.id.msg_report_sdk_log;
        int clear = MobMessages.Ids.msg_mob_action_clear_webview_cache;
        assertEquals(List.of("module " + report, "listener " + report, "module " + clear, "listener " + clear), seen);
    }

    @Test
    public void configurationChangesReachComponentCallbacks() {
        final List<Configuration> seen = new ArrayList<Configuration>();
        app.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                seen.add(newConfig);
            }

            @Override
            public void onLowMemory() {
            }
        });
        Configuration config = new Configuration();
        // The same Configuration object, not a copy, must reach callbacks registered on the app.
        app.onConfigurationChanged(config);
        assertEquals(List.of(config), seen);
    }

    @Test
    public void checkForLongLiveTrimsCachesAndTaskPool() throws Exception {
        ContentModule module = app.getContentModule();
        NewsItemCache cache = module.getNewsItemCache();
        // Ids 0 to 59 are added, and then id 0 is read.
        for (long id = 0; id < 60; id++) {
            cache.put(id, new NewsItem(id, "news " + id));
        }
        cache.get(0L);
        TaskMark mark = module.getNewsTaskMarkPool().getTaskMark("list");
        // After the trim, id 0, the one read last, is kept, id 1 is dropped and id 59 is kept. The
        // task mark pool is also reset, so the same key yields a new TaskMark.
        assertTrue(module.checkForLongLive(true));
        assertTrue(cache.contains(0L));
        assertFalse(cache.contains(1L));
        assertTrue(cache.contains(59L));
        assertNotSame(mark, module.getNewsTaskMarkPool().getTaskMark("list"));

        // Clearing the private newsDetailCache checks that trimming still returns true when that
        // cache is null.
        Field field = ContentBeanManager.class.getDeclaredField("newsDetailCache");
        field.setAccessible(true);
        field.set(module.getContentBeanManager(), null);
        assertTrue(module.checkForLongLive(true));
    }

    @Test
    public void stateServicePassesIntentsWithAnAction() throws Exception {
        // Building through Robolectric runs onCreate before the private states list is read; the
        // list starts empty.
        MobStateService service = Robolectric.buildService(MobStateService.class).create().get();
        final List<String> handled = new ArrayList<String>();
        Field field = MobStateService.class.getDeclaredField("states");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<MobState> states = (List<MobState>) field.get(service);
        assertTrue(states.isEmpty());
        states.add(new MobState(app) {
            @Override
            public void handle(Intent intent, int startId) {
                handled.add(intent.getAction() + startId);
            }

            @Override
            public void release() {
                handled.add("released");
            }
        });
        // The intent with no action is skipped and the one with action refresh reaches the state
        // with its start id, giving refresh2; onDestroy then releases the state.
        service.onStart(new Intent(), 1);
        service.onStart(new Intent("refresh"), 2);
        service.onDestroy();
        assertEquals(List.of("refresh2", "released"), handled);
    }

    /**
     * Collects the items of every request recorded at the log endpoint, in request order, so
     * events split across several requests are counted together.
     */
    private static List<JSONObject> sentEvents(StandInServer server) throws Exception {
        List<JSONObject> events = new ArrayList<JSONObject>();
        for (StandInServer.Received request : server.received("/api/log/integrate/v1")) {
            JSONArray items = new JSONObject(request.body).getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                events.add(items.getJSONObject(i));
            }
        }
        return events;
    }

    @Test
    public void loggedEventsAreReportedAndKeptOnFailure() throws Exception {
        // This test starts its own server; the finally block stops it and clears news.server
        // however the test ends.
        StandInServer server = StandInServer.start(0, new File("stubs/data/sample.json"));
        System.setProperty("news.server", server.url());
        try {
            // The second report starts while the first event is still being sent: each goes once.
            app.getLogger().log("first_open", Collections.singletonMap("channel", "1"));
            // log stores the event as pending before any report goes out.
            assertEquals(1, app.getDataManager().getLogEvents().size());
            shadowOf(Looper.getMainLooper()).idle();
            app.getLogger().log("second_open", Collections.<String, String>emptyMap());
            shadowOf(Looper.getMainLooper()).idle();
            List<JSONObject> sent = sentEvents(server);
            // Reports are sent in the background, so the test checks up to 100 times, 50 ms apart,
            // until two events have arrived.
            for (int i = 0; i < 100 && sent.size() < 2; i++) {
                Thread.sleep(50);
                sent = sentEvents(server);
            }
            assertEquals(2, sent.size());
            assertEquals("first_open", sent.get(0).getString("event"));
            assertEquals("second_open", sent.get(1).getString("event"));
            // Events that were sent are removed from the pending store.
            assertTrue(app.getDataManager().getLogEvents().isEmpty());
            assertEquals("1", sent.get(0).getJSONObject("values").getString("channel"));
            // Each event carries the product id that SdkConfig reports.
            assertEquals(20000069, sent.get(0).getInt("productId"));

            // With the server stopped, the send below must fail.
            server.stop();
            app.getDataManager().addLogEvent(new LogEvent("close", 1L, Collections.<String, String>emptyMap()));
            final CountDownLatch done = new CountDownLatch(1);
            final ActionException[] failure = new ActionException[1];
            // A latch waits for the receiver, and the one-element array carries its exception out
            // of the anonymous class.
            app.getEventSender().sendEvents(new ITaskResultReceiver() {
                @Override
                public void receiveResult(TaskMark taskMark, ActionException exception, Object result) {
                    failure[0] = exception;
                    done.countDown();
                }
            }, app.getLogger().getReportParams(), app.getDataManager().getLogEvents());
            assertTrue(done.await(10, TimeUnit.SECONDS));
            // The failed send reports exception code 10 and leaves the event pending for a later
            // report.
            assertEquals(10, failure[0].getExCode());
            assertEquals(1, app.getDataManager().getLogEvents().size());
        } finally {
            server.stop();
            System.clearProperty("news.server");
        }
    }
}
