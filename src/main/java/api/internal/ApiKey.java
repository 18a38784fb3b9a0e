/*
 * Identifies an Api by the Api and its options. equals compares both, and the hash is computed
 * once in the constructor from the same two values, so equal keys always hash alike.
 */
package api.internal;

import java.util.Arrays;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public final class ApiKey {
    public final int cachedHash;
    public final Api.ApiOptions feature;
    public final Api apiKey;

    public ApiKey(Api apiKey) {
        this.apiKey = apiKey;
        // Options are always null here, so two keys are equal exactly when their Api objects are
        // equal.
        this.feature = null;
        this.cachedHash = Arrays.hashCode(new Object[] { apiKey, null });
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null)
            return false;
        if (other == this)
            return true;
        if (!(other instanceof ApiKey))
            return false;
        ApiKey key = (ApiKey) other;
        return Objects.equal(this.apiKey, key.apiKey)
                && Objects.equal(this.feature, key.feature);
    }

    @Override
    public final int hashCode() {
        return cachedHash;
    }
}
