package api.internal;

import java.util.Arrays;

import e3.FeatureScope;
import q5.ClientKey;

public final class ApiKey {
    public final int cachedHash;
    public final FeatureScope feature;
    public final ClientKey apiKey;

    public ApiKey(ClientKey apiKey) {
        this.apiKey = apiKey;
        this.feature = null;
        // The hash is fixed from apiKey and a null feature. This matches equals only while feature
        // stays null, as every constructor here sets it.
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
        return com.bumptech.glide.d_2.b(this.apiKey, key.apiKey)
                && com.bumptech.glide.d_2.b(this.feature, key.feature);
    }

    @Override
    public final int hashCode() {
        return cachedHash;
    }
}
