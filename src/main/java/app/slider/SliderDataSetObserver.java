/*
 * Data set observer that forwards adapter changes to the SliderView that owns it.
 */
package app.slider;

import android.database.DataSetObserver;

import com.smarteist.autoimageslider.SliderView;

public final class SliderDataSetObserver extends DataSetObserver {

    /**
     * Set once in the constructor; every callback calls it.
     */
    public final SliderView owner;

    public SliderDataSetObserver(final SliderView owner) {
        super();
        this.owner = owner;
    }

    /**
     * Change and invalidation are handled alike: both forward to owner.dataSetChanged().
     */
    @Override
    public void onChanged() {
        owner.dataSetChanged();
    }

    @Override
    public void onInvalidated() {
        owner.dataSetChanged();
    }
}
