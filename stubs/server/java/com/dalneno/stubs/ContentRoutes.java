package com.dalneno.stubs;

/**
 * Routes of the stand-in server (see StandInServer).
 */
final class ContentRoutes {

    static void register(StandInServer server) {
    }
}
