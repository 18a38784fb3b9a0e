package app.slider;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.p2_2;

public final class PagerSavedState extends n0.b_2 {
    public static final Parcelable.Creator<PagerSavedState> CREATOR = new p2_2(16);
    public final ClassLoader classLoader;
    public int position;
    public Parcelable adapterState;

    public PagerSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // This falls back to this class's loader so readParcelable can still create the adapter
        // state.
        if (loader == null) {
            loader = PagerSavedState.class.getClassLoader();
        }
        position = source.readInt();
        adapterState = source.readParcelable(loader);
        classLoader = loader;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Write order must mirror reading: c first, then position, then adapterState. Changing the
        // order corrupts restore.
        out.writeParcelable(c, flags);
        out.writeInt(position);
        out.writeParcelable(adapterState, flags);
    }

    @Override
    public final String toString() {
        return "FragmentPager.SavedState{" + Integer.toHexString(System.identityHashCode(this)) +
                " position=" + position + "}";
    }
}
