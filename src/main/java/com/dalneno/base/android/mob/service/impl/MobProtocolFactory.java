package com.dalneno.base.android.mob.service.impl;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.config.ClientInfo;
import com.dalneno.base.android.mob.service.IProtocolFactory;

import java.util.HashMap;

public abstract class MobProtocolFactory implements IProtocolFactory {

	/**
	 * The only parameter sent is the installed versioncode, which is also part of what the common
	 * header encodes.
	 */
	@Override
	public ProtocolWrap checkClientUpdateDownload() {
		ClientInfo info = AMApplication.getInstance().getClientInfo();

		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("versioncode", String.valueOf(info.getVersionCode()));

		ProtocolWrap protocolWrap = new ProtocolWrap();
		protocolWrap.setUrlParams(urlParams);
		protocolWrap.setUrlPath("cfg/getLatestApp/v1");

		return protocolWrap;
	}

}
