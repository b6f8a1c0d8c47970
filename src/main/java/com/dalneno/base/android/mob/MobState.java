package com.dalneno.base.android.mob;

import android.content.Intent;

/**
 * A state that MobStateService creates from the states XML and hands each start intent.
 */
public abstract class MobState {

    protected AMApplication application;

    public MobState(AMApplication application) {
        this.application = application;
    }

    public abstract void handle(Intent intent, int startId);

    public abstract void release();
}
