/*
 * Immutable settings for saving a bitmap: output width and height, compress format, quality,
 * directory and file name.
 */
package media.image;

import android.graphics.Bitmap;

public final class SaveOptions {
    public final int height;
    public final Bitmap.CompressFormat format;
    public final String fileName, directory;
    public final int quality, width;

    public SaveOptions(int width, int height, Bitmap.CompressFormat format, int quality, String directory, String fileName, TileKey tileKey) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.quality = quality;
        this.directory = directory;
        this.fileName = fileName;
    }


}
