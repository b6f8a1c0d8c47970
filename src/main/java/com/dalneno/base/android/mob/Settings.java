package com.dalneno.base.android.mob;

/**
 * Type bound for the settings an application keeps.
 */
public interface Settings {
}
