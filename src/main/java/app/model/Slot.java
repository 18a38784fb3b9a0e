/*
 * Takes an int but keeps nothing, so every Slot holds no value.
 */
package app.model;

public final class Slot {
    public Slot(int value) {}
}
