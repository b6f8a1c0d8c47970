/*
 * Wraps a given NewsContentLocalService and returns it, narrowing the inherited getService return
 * type so callers need no cast.
 */
package com.dalneno.android.contentsdk.task;

import com.dalneno.android.contentsdk.service.imp.NewsContentLocalService;
import com.dalneno.base.android.mob.task.ServiceWrapper;

/**
 * Hands the content module's service to its callers.
 */
public class NewsServiceWrapper extends ServiceWrapper {

	private final NewsContentLocalService service;

	public NewsServiceWrapper(NewsContentLocalService service) {
		this.service = service;
	}

	@Override
	public NewsContentLocalService getService() {
		return service;
	}
}
