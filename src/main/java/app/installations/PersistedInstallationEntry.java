/*
 * Immutable value holding one installation's id, registration status, auth and refresh tokens,
 * token lifetime and creation time in seconds, and an error string. equals and hashCode cover all
 * seven instance fields, so two entries match only when every field matches. Strings may be null
 * in both, but registrationStatus is dereferenced directly there, so it must be non-null. toString
 * prints every field, tokens included, in declaration order.
 */
package app.installations;

public final class PersistedInstallationEntry {
    public final String firebaseInstallationId;
    public final RegistrationStatus registrationStatus;
    public final String authToken;
    public final String refreshToken;
    public final long expiresInSecs;
    public final long tokenCreationEpochInSecs;
    public final String fisError;
    public static final int NO_VALUE = 0;

    /**
     * Stores each argument as given with no validation, so any string field may be null.
     */
    public PersistedInstallationEntry(String firebaseInstallationId, RegistrationStatus registrationStatus, String authToken, String refreshToken, long expiresInSecs, long tokenCreationEpochInSecs, String fisError) {
        this.firebaseInstallationId = firebaseInstallationId;
        this.registrationStatus = registrationStatus;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof PersistedInstallationEntry)) {
            return false;
        } else {
            PersistedInstallationEntry persistedInstallationEntry = (PersistedInstallationEntry) o;
            String str = this.firebaseInstallationId;
            if (str == null ? persistedInstallationEntry.firebaseInstallationId != null : !str.equals(persistedInstallationEntry.firebaseInstallationId)) {
                return false;
            }
            if (!this.registrationStatus.equals(persistedInstallationEntry.registrationStatus)) {
                return false;
            }
            String str2 = this.authToken;
            if (str2 == null ? persistedInstallationEntry.authToken != null : !str2.equals(persistedInstallationEntry.authToken)) {
                return false;
            }
            String str3 = this.refreshToken;
            if (str3 == null ? persistedInstallationEntry.refreshToken != null : !str3.equals(persistedInstallationEntry.refreshToken)) {
                return false;
            }
            // Lifetime and creation time are compared as raw longs; fisError is checked only once
            // both match.
            if (this.expiresInSecs == persistedInstallationEntry.expiresInSecs && this.tokenCreationEpochInSecs == persistedInstallationEntry.tokenCreationEpochInSecs) {
                String str4 = this.fisError;
                if (str4 == null ? persistedInstallationEntry.fisError != null : !str4.equals(persistedInstallationEntry.fisError)) {
                    return false;
                }
                return true;
            }
            return false;
        }
    }

    @Override
    public final int hashCode() {
        String str = this.firebaseInstallationId;
        int i = 0;
        int hashCode = str == null ? 0 : str.hashCode();
        int hashCode2 = this.registrationStatus.hashCode();
        String str2 = this.authToken;
        int hashCode3 = str2 == null ? 0 : str2.hashCode();
        String str3 = this.refreshToken;
        int hashCode4 = str3 == null ? 0 : str3.hashCode();
        long j = this.expiresInSecs;
        long j2 = this.tokenCreationEpochInSecs;
        String str4 = this.fisError;
        if (str4 != null) {
            i = str4.hashCode();
        }
        // Each long is folded to an int by XORing its high and low 32 bits; for expiresInSecs =
        // 3600 the high half is 0, so it contributes 3600.
        return ((((((((((((hashCode ^ 1000003) * 1000003) ^ hashCode2) * 1000003) ^ hashCode3) * 1000003) ^ hashCode4) * 1000003) ^ ((int) ((j >>> 32) ^ j))) * 1000003) ^ ((int) ((j2 >>> 32) ^ j2))) * 1000003) ^ i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PersistedInstallationEntry{firebaseInstallationId=");
        sb.append(this.firebaseInstallationId);
        sb.append(", registrationStatus=");
        sb.append(this.registrationStatus);
        sb.append(", authToken=");
        sb.append(this.authToken);
        sb.append(", refreshToken=");
        sb.append(this.refreshToken);
        sb.append(", expiresInSecs=");
        sb.append(this.expiresInSecs);
        sb.append(", tokenCreationEpochInSecs=");
        sb.append(this.tokenCreationEpochInSecs);
        sb.append(", fisError=");
        return sb.append(this.fisError).append("}").toString();
    }

    static {
        // Builds a default entry in migration state; the result is not kept.
        PersistedInstallationEntryBuilder builder = new PersistedInstallationEntryBuilder();
        builder.setTokenCreationEpochInSecs(0L);
        builder.setRegistrationStatus(RegistrationStatus.ATTEMPT_MIGRATION);
        builder.setExpiresInSecs(0L);
        builder.build();
    }
}
