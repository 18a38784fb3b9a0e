/*
 * PagerAdapter that recycles page holders. destroyItem puts removed holders into a bin, and
 * instantiateItem reuses one from the bin before asking the subclass to create a new one.
 * Subclasses supply creation, binding and the item count.
 */
package app.slider;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.smarteist.autoimageslider.SliderView;

import java.util.LinkedList;

public abstract class SliderPagerAdapter extends PagerAdapter {
    /**
     * A FIFO queue, so poll reuses the oldest removed holder and returns null when the bin is
     * empty.
     */
    public final LinkedList<PageHolder> recycleBin = new LinkedList<>();

    public SliderView listener;

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        final PageHolder holder = (PageHolder) object;
        container.removeView(holder.itemView);
        recycleBin.add(holder);
    }

    @Override
    public int getItemPosition(final Object object) {
        // reports every item's position as changed
        return -2;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        PageHolder holder = recycleBin.poll();
        if (holder == null) {
            holder = createView(container);
        }

        container.addView(holder.itemView);

        // Binding runs on every instantiate, so a reused holder always gets the data of its new
        // position.
        bindView(holder, position);

        return holder;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        final PageHolder holder = (PageHolder) object;
        // Compares by reference: the page object matches only its own root view.
        return holder.itemView == view;
    }

    public abstract PageHolder createView(final ViewGroup container);

    public abstract void bindView(PageHolder viewHolder, int position);

    public abstract int getItemCount();

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public void notifyDataSetChanged() {
        // The pager's observer and every registered observer are notified by the base class.
        super.notifyDataSetChanged();
        if (listener != null) {
            final SliderView view = listener;
            // The slider shows its first page again after every data change.
            view.dataSetChanged();
        }
    }
}
