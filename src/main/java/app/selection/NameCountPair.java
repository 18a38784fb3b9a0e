/*
 * Mutable name and count pair; both start as null until assigned.
 */
package app.selection;

public final class NameCountPair {
    public String name = null;
    public Integer count = null;
}
