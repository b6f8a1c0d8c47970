package com.dalneno.gcm.internal.config;

/**
 * Where the watchdog library lies and which watchdog runs.
 */
public class PushConfig {

    /**
     * The folder holding libgcm_watchdog.so, from the system property "gcm.lib.path"; null loads
     * nothing.
     */
    public static String libPath = System.getProperty("gcm.lib.path");

    /** The running watchdog's pid, -1 when none runs. */
    public static int watchdogPid = -1;
}
