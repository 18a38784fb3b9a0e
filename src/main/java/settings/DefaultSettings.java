package settings;

/**
 * The default Settings, the only kind app.model.ConnectionParams accepts.
 */
public class DefaultSettings implements Settings {
}
