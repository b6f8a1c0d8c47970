package com.dalneno.gcm.internal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalneno.gcm.internal.server.PushServerClient;
import com.dalneno.gcm.internal.util.LogUtil;
import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * 此服务用于刷新与Gcm服务的链接
 */
public class FlListenerService extends InstanceIDListenerService {

	/**
	 * The old token must be read before RegistrationIntentService runs, because that service
	 * overwrites sentToken with the new one.
	 */
	@Override
	public void onTokenRefresh() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		String oldToken = sharedPreferences.getString("sentToken", "");
		PushServerClient.getInstance().handleTokenRefresh(this, oldToken);
		// 重新注册
		Intent intent = new Intent(this, RegistrationIntentService.class);
		startService(intent);
		LogUtil.d("FlPush", "MyInstanceIDListenerService onTokenRefresh");
	}
}
