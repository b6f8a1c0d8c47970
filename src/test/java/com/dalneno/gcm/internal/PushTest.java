/*
 * Drives the push client through its Android entry points under Robolectric: registration, token
 * refresh, message receipt, the notification action and polling on unlock. Each test talks to a
 * StandInServer that setUp starts on a free port and publishes through the news.server system
 * property. Each test then checks the requests the server recorded, together with the preferences,
 * notifications or started components that result. Work that finishes later is waited for by
 * idling the main looper and polling with a bounded timeout.
 */
package com.dalneno.gcm.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dalneno.gcm.R;
import com.dalneno.gcm.internal.config.PushConstants;
import com.dalneno.gcm.internal.message.MessageHandler;
import com.dalneno.gcm.internal.message.PushActionReceiver;
import com.dalneno.gcm.internal.message.PushMessage;
import com.dalneno.gcm.internal.server.PushServerClient;
import com.dalneno.gcm.internal.server.ServerConfig;
import com.dalneno.stubs.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private StandInServer server;
    private Application app;
    private SharedPreferences prefs;
    /**
     * Shadow of the system NotificationManager, used to count posted notifications and read one
     * back by its id.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick any free port, so its address is known only through url()
        // after start.
        server = StandInServer.start(0, new File("stubs/data/sample.json"));
        // Set before any code under test runs so requests go to this server; tearDown clears it so
        // later tests do not inherit the URL of a stopped server.
        System.setProperty("news.server", server.url());
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        System.clearProperty("news.server");
        server.stop();
    }

    @Test
    public void registrationReportsTokenOnceSyncsAndSubscribes() throws Exception {
        Intent intent = new Intent(app, RegistrationIntentService.class);
        // handleIntent runs the service's work on the test thread, so every effect asserted below
        // is already in place when it returns.
        Robolectric.buildIntentService(RegistrationIntentService.class, intent).handleIntent();
        String token = prefs.getString("sentToken", null);
        assertNotNull(token);
        // The token stored locally must equal the one sent in the register request body.
        assertEquals(token, new JSONObject(server.received("/push/register").get(0).body).getString("token"));
        assertTrue(prefs.getBoolean("GISTRATION_ISSUCEESS", false));
        // Registration also syncs config from the server, which answers 6 for key 10001, the key
        // unlockPollsWhenDue later changes.
        assertEquals("6", ServerConfig.getValue(10001));
        // The subscription appears in the standin_pubsub preferences, keyed by topic with the
        // token as value.
        assertEquals(token, app.getSharedPreferences("standin_pubsub", 0).getString("/topics/global", null));
        assertTrue(prefs.getBoolean("sentTokenToServer", false));

        // A second run with the token already sent must not register again but still syncs: one
        // register request, two sync requests.
        Robolectric.buildIntentService(RegistrationIntentService.class, intent).handleIntent();
        assertEquals(1, server.received("/push/register").size());
        assertEquals(2, server.received("/push/sync").size());
    }

    @Test
    public void tokenRefreshTellsOldTokenAndRegistersAgain() throws Exception {
        // Seeding sentToken gives the refresh an old token to report.
        prefs.edit().putString("sentToken", "old-token").commit();
        Robolectric.buildService(FlListenerService.class).create().get().onTokenRefresh();
        assertEquals("old-token", new JSONObject(server.received("/push/refresh").get(0).body).getString("oldToken"));
        // Robolectric records started services instead of running them, so only the start request
        // is checked here.
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void receivedMessageBecomesNotification() throws Exception {
        String message = "{\"taskId\":7,\"type\":1,\"url\":\"https://news.example/a/7\",\"title\":\"T\",\"text\":\"X\"}";
        FlRegistrationService service = Robolectric.buildService(FlRegistrationService.class).create().get();
        // With pushEnabled false the message must be dropped; the finally block restores the
        // static flag so a failing call cannot leave push off for later tests.
        PushConstants.pushEnabled = false;
        try {
            // The payload is the JSON Base64-encoded twice, carried in the MsgContext extra.
            service.onMessageReceived("/topics/global", payload(encode(encode(message))));
        } finally {
            PushConstants.pushEnabled = true;
        }
        // An empty payload and one that is not Base64 must both be ignored without throwing.
        service.onMessageReceived("/topics/global", payload(""));
        service.onMessageReceived("/topics/global", payload("not*base64"));
        assertEquals(0, notifications.size());

        // Only this enabled, valid message posts a notification, under the fixed id
        // R.id.flpush_notification.
        service.onMessageReceived("/topics/global", payload(encode(encode(message))));
        Notification notification = notifications.getNotification(R.id.flpush_notification);
        assertEquals("T", notification.extras.getString(Notification.EXTRA_TITLE));
        // The content intent is a broadcast to PushActionReceiver carrying the parsed PushMessage
        // as the messagebean extra, so url, type and taskId arrive without reparsing.
        Intent action = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(shadowOf(notification.contentIntent).isBroadcast());
        assertEquals(PushActionReceiver.class.getName(), action.getComponent().getClassName());
        PushMessage msg = (PushMessage) action.getSerializableExtra("messagebean");
        assertEquals("https://news.example/a/7", msg.url);
        assertEquals(1, msg.type);
        assertEquals(7, msg.taskId);
    }

    @Test
    public void actionOpensMessageReportsTaskAndClearsNotification() throws Exception {
        // handle takes the plain JSON, with no Base64 step, and posts the notification itself.
        MessageHandler.getInstance().handle(app, "{\"taskId\":7,\"type\":1,\"url\":\"https://news.example/a/7\"}");
        // Sending the PendingIntent queues the broadcast; idle then delivers it to
        // PushActionReceiver.
        notifications.getNotification(R.id.flpush_notification).contentIntent.send();
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://news.example/a/7", opened.getDataString());
        assertTrue(opened.getBooleanExtra("isFromNotification", false));
        // The task report arrives later than the broadcast, so the test polls until the server has
        // recorded it.
        await(() -> server.received("/push/task").size() == 1);
        assertEquals(7, new JSONObject(server.received("/push/task").get(0).body).getInt("taskId"));
        // Each handled action increments push_action in the analytics preferences, and the
        // notification is cancelled afterwards.
        assertEquals(1, app.getSharedPreferences("analytics", 0).getInt("push_action", 0));
        assertEquals(0, notifications.size());

        // With no url the action opens no activity and sends no task report, yet still counts and
        // clears the notification.
        MessageHandler.getInstance().handle(app, "{\"taskId\":8,\"type\":1}");
        notifications.getNotification(R.id.flpush_notification).contentIntent.send();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, app.getSharedPreferences("analytics", 0).getInt("push_action", 0));
        assertEquals(0, notifications.size());
        // Absence cannot be awaited, so a fixed pause gives any late report time to arrive before
        // the count is checked.
        Thread.sleep(200);
        assertEquals(1, server.received("/push/task").size());
    }

    @Test
    public void unlockPollsWhenDue() throws Exception {
        prefs.edit().putString("sentToken", "tok").commit();
        // Syncing first loads the config that sets the poll interval.
        PushServerClient.getInstance().syncRegistration(app);
        // With no earlier poll recorded the first unlock polls; the poll result posts one
        // notification and stores POLLING_TIME.
        unlock();
        await(() -> notifications.size() == 1);
        assertTrue(prefs.getLong("POLLING_TIME", 0) > 0);
        // The poll request passes the token as a query parameter.
        assertEquals("tok", server.received("/push/poll").get(0).query.get("token"));

        // within the ask interval nothing is asked, even with polling due
        prefs.edit().putLong("POLLING_TIME", 0).commit();
        unlock();
        assertEquals(1, server.received("/push/poll").size());

        // 3 units since the last poll: not due at the server's 6, due at its 2
        prefs.edit().putLong("POLLING_ASK_TIME", 0)
                .putLong("POLLING_TIME", System.currentTimeMillis() - 3 * PushConstants.pollingIntervalUnit).commit();
        unlock();
        assertEquals(1, server.received("/push/poll").size());
        // The changed config reaches the client only after another sync copies it over.
        server.data().getJSONObject("push").getJSONObject("config").put("10001", "2");
        PushServerClient.getInstance().syncRegistration(app);
        unlock();
        await(() -> server.received("/push/poll").size() == 2);
    }

    /**
     * Simulates an unlock with ACTION_USER_PRESENT and runs the main looper so registered
     * receivers handle it before the test continues.
     */
    private void unlock() {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks up to 500 times, 10 ms apart (about five seconds), idling the main looper each round
     * so posted callbacks run too; the final assert fails the test on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Bundle payload(String message) {
        Bundle data = new Bundle();
        data.putString("MsgContext", message);
        return data;
    }

    /**
     * Standard Base64 over the UTF-8 bytes; message payloads apply it twice.
     */
    private static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
