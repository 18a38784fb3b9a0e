package payload;

/**
 * The content of an app.model.Snapshot; no caller reads a member.
 */
public interface Payload {
}
