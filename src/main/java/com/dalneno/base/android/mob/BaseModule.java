/*
 * Base for the modules that ModuleManager builds. It keeps the application and the key given to
 * the constructor, which arrives as url, and declares the build steps, the service and task-mark
 * accessors and the lifecycle hooks.
 */
package com.dalneno.base.android.mob;

import android.os.Message;

import com.dalneno.base.android.mob.task.ServiceWrapper;
import com.dalneno.base.android.mob.task.TaskMarkPool;

/**
 * ModuleManager builds a module in three steps: doBuildModule, doInitContext, doInitModule.
 */
public abstract class BaseModule extends Module {

    protected AMApplication application;

    protected String url;

    public BaseModule(AMApplication app, String url) {
        this.application = app;
        this.url = url;
    }

    public abstract String TAG();

    protected abstract void doBuildModule();

    protected abstract void doInitContext();

    protected abstract void doInitModule();

    public abstract ServiceWrapper getServiceWraper();

    public abstract TaskMarkPool getTaskMarkPool();

    public abstract void initForLoginOut();

    public abstract void initForLongLive();

    protected abstract void subHandleMessage(Message message);

    @Override
    public void handleMessage(Message msg) {
        // Each message that this listener receives is handed straight to the subclass hook.
        subHandleMessage(msg);
    }
}
