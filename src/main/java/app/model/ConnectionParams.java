/*
 * Immutable holder for the nine values that describe one connection: name, URL, token, label,
 * settings, host, path, region and port.
 */
package app.model;

import settings.DefaultSettings;
import settings.Settings;

public final class ConnectionParams {
    public final String name;
    public final String url;
    public final String token;
    public final String label;
    public final Settings settings;
    public final String host;
    public final String path;
    public final String region;
    public final int port;

    /**
     * Accepts DefaultSettings but stores it as Settings; port is a primitive, so it cannot be
     * null.
     */
    public ConnectionParams(String name, String url, String token, String label, DefaultSettings settings, String host, String path, String region, int port) {
        this.name = name;
        this.url = url;
        this.token = token;
        this.label = label;
        this.settings = settings;
        this.host = host;
        this.path = path;
        this.region = region;
        this.port = port;
    }
}
