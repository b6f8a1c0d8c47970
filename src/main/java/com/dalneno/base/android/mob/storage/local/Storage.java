package com.dalneno.base.android.mob.storage.local;

/**
 * Held by the component as the application's local storage.
 */
public class Storage {
}
