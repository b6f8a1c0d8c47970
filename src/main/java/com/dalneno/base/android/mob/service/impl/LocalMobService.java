package com.dalneno.base.android.mob.service.impl;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.MobManager;
import com.dalneno.base.android.mob.config.ClientInfo;
import com.dalneno.base.android.mob.config.MobConfig;
import com.dalneno.base.android.mob.data.serial.InfoSeriManager;
import com.dalneno.base.android.mob.model.ClientUpdateInfo;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.service.IHttpService;

/**
 * Update checks are passed straight to the chained HttpMobService, with no local cache or
 * fallback.
 */
public class LocalMobService  implements IHttpService {
	public static final String serviceName = LocalMobService.class.getSimpleName();
	protected HttpMobService chainService;
	protected AMApplication imContext;
	protected InfoSeriManager infoSeriManager;
	protected MobManager mobManager;
	protected ClientInfo deviceConfig;
	protected MobConfig mobConfig;

	/**
	 * These references are fetched once, here, so the context must already provide them when this
	 * constructor runs.
	 */
	public LocalMobService(HttpMobService chainService, AMApplication context) {
		this.chainService = chainService;

		this.imContext = context;

		this.infoSeriManager = this.imContext.getInfoSeriManager();

		this.mobManager = this.imContext.getMobManager();

		this.deviceConfig = this.imContext.getClientInfo();

		this.mobConfig = this.imContext.getMobConfig();
	}

	/**
	 * Exceptions from the chained service propagate unchanged.
	 */
	@Override
	public ClientUpdateInfo checkClientUpdateDownload() throws ActionException {
		return this.chainService.checkClientUpdateDownload();
	}
}
