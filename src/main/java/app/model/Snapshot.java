/*
 * Immutable record tying a timestamp to a Slot code, a payload and a Flags pair, all set once.
 */
package app.model;

import payload.Payload;

public final class Snapshot {
    public final long timestamp;
    public final Slot code;
    public final Payload payload;
    public final Flags flags;

    public Snapshot(long timestamp, Slot code, Payload payload, Flags flags) {
        this.timestamp = timestamp;
        this.code = code;
        this.payload = payload;
        this.flags = flags;
    }
}
