package app.slider;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Scroller that uses a custom duration length
 * instead of the requested one
 */
public final class DurationScroller extends Scroller {

    /**
     * Duration of the scroll animation
     */
    public final int duration;

    public DurationScroller(final Context context) {
        // DecelerateInterpolator(2.5f) is the pager's quintic ease-out, 1 - (1 - t)^5.
        super(context, new DecelerateInterpolator(2.5f));
        // The default is 250 ms when no duration is given.
        duration = 250;
    }

    @Override
    public void startScroll(final int startX, final int startY, final int dx, final int dy, final int duration) {
        // The requested duration is ignored, so every scroll runs for this.duration whatever the
        // caller asks.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public DurationScroller(final Context context, final int duration) {
        super(context, new DecelerateInterpolator(2.5f));
        this.duration = duration;
    }

}
