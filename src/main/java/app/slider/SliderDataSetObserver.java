package app.slider;

import android.database.DataSetObserver;

import app.slider.l_2;

public final class SliderDataSetObserver extends DataSetObserver {

    public final l_2 owner;

    public SliderDataSetObserver(final l_2 owner) {
        super();
        this.owner = owner;
    }

    /**
     * Change and invalidation are handled alike: both forward to owner.e().
     */
    @Override
    public void onChanged() {
        owner.e();
    }

    @Override
    public void onInvalidated() {
        owner.e();
    }
}
