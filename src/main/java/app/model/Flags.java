/*
 * Immutable pair of booleans, both fixed by the constructor.
 */
package app.model;

public final class Flags {
    public final boolean enabled;
    public final boolean expanded;

    public Flags(boolean enabled, boolean expanded) {
        this.enabled = enabled;
        this.expanded = expanded;
    }
}
