package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import media.image.TextPosition;

/**
 * One Parcelable.Creator for the parcelable value classes; kind picks the class (17: TextPosition).
 */
@SuppressWarnings("rawtypes")
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        if (kind == 17) {
            return new TextPosition(in);
        }
        throw new IllegalArgumentException("no parcelable of kind " + kind);
    }

    @Override
    public Object[] newArray(int size) {
        if (kind == 17) {
            return new TextPosition[size];
        }
        throw new IllegalArgumentException("no parcelable of kind " + kind);
    }
}
