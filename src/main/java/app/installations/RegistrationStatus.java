package app.installations;

/**
 * Where an installation stands with the installations backend (PersistedInstallationEntry).
 */
public enum RegistrationStatus {
    ATTEMPT_MIGRATION,
    NOT_GENERATED,
    UNREGISTERED,
    REGISTERED,
    REGISTER_ERROR
}
