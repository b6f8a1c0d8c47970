package com.dalneno.base.android.mob.task;

import com.dalneno.base.android.mob.service.IService;

/**
 * Hands a module's service to its callers.
 */
public abstract class ServiceWrapper {

    public abstract IService getService();
}
