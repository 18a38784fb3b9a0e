/*
 * Layout params for slider children. Both dimensions default to MATCH_PARENT, and when the params
 * are inflated from XML only layout_gravity is read.
 */
package app.slider;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public final class SliderLayoutParams extends ViewGroup.LayoutParams {

    public float weight = 0;

    public boolean canScroll;

    public int position;

    public int childIndex;

    public int gravity;

    public boolean isDecor;

    public SliderLayoutParams() {
        super(MATCH_PARENT, MATCH_PARENT);
    }

    public SliderLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The one-element attribute array makes index 0 layout_gravity, with Gravity.TOP when it
        // is absent. recycle hands the TypedArray back for reuse.
        final TypedArray array = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_gravity});
        gravity = array.getInteger(0, Gravity.TOP);
        array.recycle();
    }
}
