/*
 * Saved pager state: the current position plus the adapter's own saved state. It is read from a
 * Parcel in the same order that writeToParcel writes it.
 */
package app.slider;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import parcel.ParcelCreator;

public final class PagerSavedState extends AbsSavedState {
    /**
     * Android finds this field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<PagerSavedState> CREATOR = new ParcelCreator(16);
    public final ClassLoader classLoader;
    public int position;
    public Parcelable adapterState;

    public PagerSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // A null loader falls back to this class's loader, so readParcelable can still resolve the
        // class of adapterState.
        if (loader == null) {
            loader = PagerSavedState.class.getClassLoader();
        }
        position = source.readInt();
        adapterState = source.readParcelable(loader);
        classLoader = loader;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Write order must mirror reading: the super state first, then position, then
        // adapterState. Changing the order corrupts restore.
        out.writeParcelable(getSuperState(), flags);
        out.writeInt(position);
        out.writeParcelable(adapterState, flags);
    }

    @Override
    public final String toString() {
        // Prints the identity hash in hex and the position, for example
        // "FragmentPager.SavedState{1f position=2}".
        return "FragmentPager.SavedState{" + Integer.toHexString(System.identityHashCode(this)) +
                " position=" + position + "}";
    }
}
