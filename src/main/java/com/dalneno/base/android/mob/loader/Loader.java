package com.dalneno.base.android.mob.loader;

/**
 * Type bound for the application's loader.
 */
public interface Loader {
}
