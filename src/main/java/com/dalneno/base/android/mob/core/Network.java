package com.dalneno.base.android.mob.core;

/**
 * Type bound for the application's network handler.
 */
public interface Network {
}
