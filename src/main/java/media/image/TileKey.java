/*
 * Value key made of a tile's x, y and zoom, so it can be used in hash maps and sets.
 */
package media.image;

public final class TileKey {
    public final int tileX;
    public final int tileY;
    public final int zoom;

    public TileKey(int tileX, int tileY, int zoom) {
        this.tileX = tileX;
        this.tileY = tileY;
        this.zoom = zoom;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so a subclass instance is never equal to a TileKey.
        if (obj != null && TileKey.class == obj.getClass()) {
            TileKey tileKey = (TileKey) obj;
            return this.tileX == tileKey.tileX && this.tileY == tileKey.tileY && this.zoom == tileKey.zoom;
        }
        return false;
    }

    public int hashCode() {
        // For example, (1, 2, 3) hashes to (1*31+2)*31+3 = 1026. Large coordinates wrap around on
        // int overflow.
        return (((this.tileX * 31) + this.tileY) * 31) + this.zoom;
    }
}
