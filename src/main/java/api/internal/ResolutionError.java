/*
 * Pairs a connection result, which checkNotNull rejects when null, with the id of the client it
 * was reported for.
 */
package api.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.Preconditions;

public final class ResolutionError {
    public final ConnectionResult result;
    public final int clientId;

    public ResolutionError(ConnectionResult result, int clientId) {
        Preconditions.checkNotNull(result);
        this.result = result;
        this.clientId = clientId;
    }
}
