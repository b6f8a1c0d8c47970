package com.dalneno.gcm.internal;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalneno.gcm.internal.config.PushConstants;
import com.dalneno.gcm.internal.message.TaskTracker;
import com.dalneno.gcm.internal.server.PushServerClient;
import com.dalneno.gcm.internal.server.TokenReporter;
import com.dalneno.gcm.internal.util.LogUtil;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * 注册服务,用注册gcm设备,订阅主题,以及注册本设备到自己的服务器等
 */
public class RegistrationIntentService extends IntentService {

	private static final String[] defaultTopics = { "global" };

	public RegistrationIntentService() {
		super("FlPush");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// 向自己的服务器注册gcm
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		LogUtil.d("FlPush", "RegistrationIntentService onHandleIntent");
		// A nonzero handle must be ended in finally. When begin returns 0, a failure sets 20 so
		// that end still runs; a success with 0 never calls end.
		int handle = TaskTracker.getInstance().begin();
		try {
			// 使用PushConstants中配置的senderID获取gcm token
			InstanceID instanceID = InstanceID.getInstance(this);
			String token = instanceID
					.getToken(PushConstants.senderId, "GCM", null);
			String oldToken = sharedPreferences.getString("sentToken", "");
			// After a recorded successful registration, the server is told again only when the
			// token changed. Otherwise every run reports it.
			if(sharedPreferences.getBoolean("GISTRATION_ISSUCEESS", false)){
				if(!token.equals(oldToken)){
					sendRegistrationToServer(token);
				}
			}else {
				sendRegistrationToServer(token);
			}
			// commit writes synchronously, so the new token is saved even if syncing or
			// subscribing fails afterwards.
			sharedPreferences.edit().putString("sentToken", token).commit();
			LogUtil.d("FlPush", "GCM Registration Token: " + token);
			PushServerClient.getInstance().syncRegistration(this);
			// Subscribe to topic channels
			subscribeTopics(token);
			// Set only after every step succeeds. The catch resets it to false only when begin
			// returned 0.
			sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
		} catch (Exception e) {
			LogUtil.d("FlPush", "Failed to complete token refresh \n " + e);
			if (handle == 0) {
				handle = 20;
				sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
			}
		} finally {
			if (handle != 0) {
				TaskTracker.getInstance().end(handle);
			}
		}
	}

	private void sendRegistrationToServer(String token) {
		TokenReporter.report(this, token);
	}

	/**
	 * Each topic is subscribed as /topics/<name>. An IOException stops the remaining topics and
	 * lands in onHandleIntent's catch.
	 */
	private void subscribeTopics(String token) throws IOException {
		GcmPubSub pubSub = GcmPubSub.getInstance(this);
		for (String topic : defaultTopics) {
			pubSub.subscribe(token, "/topics/" + topic, null);
		}
	}
}
