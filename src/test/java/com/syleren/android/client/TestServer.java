package com.syleren.android.client;

import standin.StandInServer;

/**
 * One stand-in server for the whole test run; the app's REST root points at it. Call start()
 * from @BeforeClass, before the Application is created.
 */
public final class TestServer {
    private static StandInServer server;

    public static synchronized StandInServer start() {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("syleren.server", server.baseUrl());
        }
        return server;
    }
}
