package api.internal;

import d3.ConnectionResult;

/**
 * Pairs a failed connection result with its client id. Elsewhere, -1 means no client.
 */
public final class ResolutionError {
    public final ConnectionResult result;
    public final int clientId;

    public ResolutionError(ConnectionResult result, int clientId) {
        com.bumptech.glide.e_2.j(result);
        this.result = result;
        this.clientId = clientId;
    }
}
