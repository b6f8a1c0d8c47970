/*
 * A source that can report an application id.
 */
package com.dalneno.base.android.mob.data;

public interface DataStore {

    String getAppId();
}
