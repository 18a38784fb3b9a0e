/*
 * Stores HTTP/2 settings by id, with bit id of presentFlags marking each id that has been set. set
 * ignores ids outside 0–9. getHeaderTableSize returns the value for id 7 only when its bit is set,
 * otherwise 65535.
 */
package net.lorralin;

public final class Settings {
    public int presentFlags;
    public final int[] values = new int[10];

    public final int getHeaderTableSize() {
        if ((this.presentFlags & 128) != 0) {
            return this.values[7];
        }
        return 65535;
    }

    public final void set(int id, int value) {
        if (id < 0) {
            return;
        }
        int[] values = this.values;
        if (id >= values.length) {
            return;
        }
        this.presentFlags = (1 << id) | this.presentFlags;
        values[id] = value;
    }
}
