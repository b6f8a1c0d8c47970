package com.dalneno.base.android.mob.core;

/**
 * Type bound for the application's cache.
 */
public interface Cache {
}
