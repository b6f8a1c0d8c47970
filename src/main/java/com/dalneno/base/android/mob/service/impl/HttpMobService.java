package com.dalneno.base.android.mob.service.impl;

import okhttp3.Request;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.model.ClientUpdateInfo;
import com.dalneno.base.android.mob.parser.ClientUpdateParser;
import com.dalneno.base.android.mob.util.CommonHeaderEncoder;
import com.dalneno.base.android.mob.service.AMobHttpRequestService;
import com.dalneno.base.android.mob.service.ActionException;

public abstract class HttpMobService extends AMobHttpRequestService {
	public static final String serviceName = HttpMobService.class.getSimpleName();

	private MobProtocolFactory protocolFactory;

	public HttpMobService(AMApplication mobContext, MobProtocolFactory protocolFactory) {
		super(mobContext, serviceName);
		this.protocolFactory = protocolFactory;
	}

	/**
	 * Throws ActionException from parserJson when the server answers with a code other than 200 or
	 * the body cannot be parsed.
	 */
	public ClientUpdateInfo checkClientUpdateDownload() throws ActionException {
		ProtocolWrap protocolWrap = this.protocolFactory.checkClientUpdateDownload();

		byte[] data = requestServiceResource(protocolWrap);

		ClientUpdateParser parser = new ClientUpdateParser();

		parser.parserJson(data);

		return parser.getUpdateInfo();
	}

	/**
	 * Every request carries one common header built from the URL parameters and the configured app
	 * key, so changing either one changes the header.
	 */
	@Override
	protected void initRequestHeaders(Request.Builder builder, ProtocolWrap protocolWrap) {
        CommonHeaderEncoder encoder = new CommonHeaderEncoder();
        builder.addHeader("common", encoder.encode(protocolWrap.getUrlParams(), this.imContext.getMobConfig().getAppKey()));
	}
}
