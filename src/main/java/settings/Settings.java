package settings;

/**
 * The settings a connection carries (app.model.ConnectionParams.settings); no caller reads a member.
 */
public interface Settings {
}
