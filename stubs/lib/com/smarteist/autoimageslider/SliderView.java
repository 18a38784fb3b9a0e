// Stand-in for com.smarteist.autoimageslider.SliderView (the "autoimageslider" Android library),
// written for this build because no package registry serves that library. Only what the app calls:
// a view that pages the slides of an app.slider.SliderPagerAdapter on a real androidx ViewPager and
// moves to the next slide on a main-thread Handler while auto-cycling.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import app.slider.SliderPagerAdapter;

public class SliderView extends FrameLayout {
    /** Time each slide stays before the next one while auto-cycling. */
    private static final long SCROLL_TIME_MILLIS = 2000;

    public final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = this::showNextSlide;
    private boolean autoCycle;
    private boolean cycling;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderPagerAdapter adapter) {
        adapter.listener = this;
        pager.setAdapter(adapter);
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) {
            stopAutoCycle();
        }
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        cycling = autoCycle;
        if (cycling) {
            handler.postDelayed(cycle, SCROLL_TIME_MILLIS);
        }
    }

    private void stopAutoCycle() {
        cycling = false;
        handler.removeCallbacks(cycle);
    }

    /** Called by the adapter after its data changed: the slider shows its first slide again. */
    public void dataSetChanged() {
        pager.setCurrentItem(0, false);
    }

    private void showNextSlide() {
        if (!cycling) {
            return;
        }
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        if (count > 1) {
            int next = (pager.getCurrentItem() + 1) % count;
            // Forward steps slide; after the last slide the pager jumps back to the first.
            pager.setCurrentItem(next, next != 0);
        }
        handler.postDelayed(cycle, SCROLL_TIME_MILLIS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) {
            startAutoCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps the slider's cycling state, but no callback holds the detached view.
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }
}
