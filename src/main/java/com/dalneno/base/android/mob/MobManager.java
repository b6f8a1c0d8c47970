package com.dalneno.base.android.mob;

/**
 * Held by the component for the local services.
 */
public class MobManager {
}
