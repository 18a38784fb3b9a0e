/*
 * Parcelable text label placed at an x, y position. writeToParcel writes a string then two floats,
 * and the Parcel constructor must read them back in that same order.
 */
package media.image;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public final class TextPosition implements Parcelable {
    public static final Creator<TextPosition> CREATOR = new ParcelCreator(17);
    public final String text;
    public final float x;
    public final float y;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads must follow the write order (text, x, y), or the fields receive the wrong values.
     */
    public TextPosition(Parcel in) {
        this.text = in.readString();
        this.x = in.readFloat();
        this.y = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
    }

    public TextPosition(String text, float x, float y) {
        this.text = text;
        this.x = x;
        this.y = y;
    }
}
