package com.dalneno.base.android.mob.data.serial;

/**
 * Held by the component for the local services.
 */
public class InfoSeriManager {
}
