/*
 * Abstract DataStore base; subclasses supply getAppId.
 */
package com.dalneno.base.android.mob.config;

import com.dalneno.base.android.mob.data.DataStore;

public abstract class AppConfig implements DataStore {
}
