package com.alrilix.sbgerpapplication;

/**
 * Starts the shop server replacement (stubs/server) once per JVM on a free loopback port and
 * points the app's address setting (read by native-lib) at it.
 */
public final class TestServer {
    private static Object server;

    private TestServer() {}

    public static synchronized String start() throws Exception {
        if (server == null) {
            Class<?> type = Class.forName("stubserver.ShopServer");
            server = type.getMethod("start", int.class).invoke(null, 0);
            System.setProperty("shop.server.url", (String) type.getMethod("baseUrl").invoke(server));
        }
        return System.getProperty("shop.server.url");
    }
}
