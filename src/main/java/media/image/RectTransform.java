/*
 * Immutable pair of source and target rectangles with a start and end scale. The rectangles are
 * stored as given, so changing them outside also changes this object.
 */
package media.image;

import android.graphics.RectF;

public final class RectTransform {
    public final float endScale;
    public final RectF sourceRect, targetRect;
    public final float startScale;

    public RectTransform(RectF sourceRect, RectF targetRect, float startScale, float endScale) {
        this.sourceRect = sourceRect;
        this.targetRect = targetRect;
        this.startScale = startScale;
        this.endScale = endScale;
    }
}
