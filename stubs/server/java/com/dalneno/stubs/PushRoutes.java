package com.dalneno.stubs;

/**
 * Routes of the stand-in server (see StandInServer).
 */
final class PushRoutes {

    static void register(StandInServer server) {
    }
}
