/*
 * Fluent builder that gathers an installation's registration status and its two timing values,
 * then makes a PersistedInstallationEntry from them.
 */
package app.installations;

/**
 * Collects the values of a PersistedInstallationEntry; its id, tokens and error stay null.
 */
public final class PersistedInstallationEntryBuilder {
    private RegistrationStatus registrationStatus;
    /**
     * Times that are never set build as 0.
     */
    private long expiresInSecs;
    private long tokenCreationEpochInSecs;

    public PersistedInstallationEntryBuilder setRegistrationStatus(RegistrationStatus registrationStatus) {
        this.registrationStatus = registrationStatus;
        return this;
    }

    public PersistedInstallationEntryBuilder setExpiresInSecs(long expiresInSecs) {
        this.expiresInSecs = expiresInSecs;
        return this;
    }

    public PersistedInstallationEntryBuilder setTokenCreationEpochInSecs(long tokenCreationEpochInSecs) {
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        return this;
    }

    /**
     * Each call makes a new entry from the current values, so the builder can be reused after
     * further setter calls.
     */
    public PersistedInstallationEntry build() {
        return new PersistedInstallationEntry(null, registrationStatus, null, null, expiresInSecs,
                tokenCreationEpochInSecs, null);
    }
}
