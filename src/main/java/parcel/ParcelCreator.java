/*
 * Chooses the class to build from the kind given at construction. The loader-less createFromParcel
 * passes a null loader on; kind 16 hands the loader to PagerSavedState, while kind 17 does not use
 * it. An unknown kind throws IllegalArgumentException in both create and newArray, so a wrong kind
 * fails on the first unparcel.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.slider.PagerSavedState;
import media.image.TextPosition;

/**
 * One Parcelable.Creator for the parcelable value classes; kind picks the class (16: PagerSavedState,
 * 17: TextPosition).
 */
@SuppressWarnings("rawtypes")
public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        if (kind == 16) {
            return new PagerSavedState(in, loader);
        }
        if (kind == 17) {
            return new TextPosition(in);
        }
        throw new IllegalArgumentException("no parcelable of kind " + kind);
    }

    @Override
    public Object[] newArray(int size) {
        // Parcel needs an array of the concrete type, for example PagerSavedState[size], not
        // Object[].
        if (kind == 16) {
            return new PagerSavedState[size];
        }
        if (kind == 17) {
            return new TextPosition[size];
        }
        throw new IllegalArgumentException("no parcelable of kind " + kind);
    }
}
