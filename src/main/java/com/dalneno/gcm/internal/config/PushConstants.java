package com.dalneno.gcm.internal.config;

/**
 * Settings of the push client. The host may change them before push starts.
 */
public class PushConstants {

    /** While false, received push messages are dropped. */
    public static boolean pushEnabled = true;

    /** The GCM sender id (project number) that tokens are asked for. */
    public static String senderId = "100000000000";

    /** Unit of the least wait between two polling asks on unlock (10 units), in ms. */
    public static long askIntervalUnit = 60 * 1000L;

    /** Unit of the polling interval (PushGlobalReceiver's multiplier of it), in ms. */
    public static long pollingIntervalUnit = 5 * 60 * 1000L;
}
