package app.slider;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import app.slider.n_2;

import com.smarteist.autoimageslider.SliderView;

import java.util.LinkedList;

/**
 * Destroyed pages go into recycleBin and are reused before createView is called again.
 */
public abstract class SliderPagerAdapter extends f1.a_2 {
    public final LinkedList<PageHolder> recycleBin = new LinkedList<>();

    public n_2 listener;

    @Override
    public void a(final ViewGroup container, final int position, final Object object) {
        final PageHolder holder = (PageHolder) object;
        container.removeView(holder.view);
        recycleBin.add(holder);
    }

    @Override
    public int d() {
        // reports every item's position as changed
        return -2;
    }

    @Override
    public Object g(final ViewGroup container, final int position) {
        // poll returns null when the bin is empty, and then a new holder is created.
        PageHolder holder = recycleBin.poll();
        if (holder == null) {
            holder = createView(container);
        }

        // The view is attached to the container before bindView runs.
        container.addView(holder.view);

        bindView(holder, position);

        return holder;
    }

    @Override
    public boolean h(final View view, final Object object) {
        final PageHolder holder = (PageHolder) object;
        return holder.view == view;
    }

    public abstract PageHolder createView(final ViewGroup container);

    public abstract void bindView(PageHolder viewHolder, int position);

    @Override
    public void i() {
        // Observer b is read and notified while holding the adapter's lock.
        synchronized (this) {
            final DataSetObserver observer = b;
            if (observer != null) {
                observer.onChanged();
            }
        }
        a.notifyChanged();
        if (listener != null) {
            // A listener that is not a SliderView throws ClassCastException here.
            final SliderView view = (SliderView) listener;
            // When A is set, z.i() and then y.t(0, false) run after every data change.
            if (view.A) {
                view.z.i();
                view.y.t(0, false);
            }
        }
    }
}
