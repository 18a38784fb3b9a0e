package com.alrilix.sbgerpapplication;

import stubserver.ShopServer;

/**
 * Starts the shop server replacement (stubs/server) once per JVM on a free loopback port and
 * points the app's address setting (read by native-lib) at it.
 */
public final class TestServer {
    private static ShopServer server;

    private TestServer() {}

    public static synchronized ShopServer start() {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("shop.server.url", server.baseUrl());
        }
        return server;
    }
}
