/*
 * Variant of PaintedShapeDrawer that always uses mode 2, so shapePaint is a RectF. Its drawShape
 * accepts g_2 values instead of h_2. The band thickness comes from the value itself, not from the
 * configured radius.
 */
package bardraw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import f9.g_2;

public final class RoundRectShapeDrawer extends PaintedShapeDrawer {
    public RoundRectShapeDrawer(Paint paint, i9.a_2 config) {
        // Mode 2 is what makes the inherited shapePaint a RectF, which the casts in drawShape
        // depend on.
        super(paint, config, 2);
    }

    @Override
    public final void drawShape(Canvas canvas, e9.a_2 value, int x, int y) {
        if (value instanceof g_2) {
            g_2 rectValue = (g_2) value;
            int rectStart = rectValue.a;
            int rectEnd = rectValue.b;
            // Integer division: c = 9 gives 4, so the band is 8 thick, one less than c. An odd c
            // always loses one unit.
            int halfHeight = rectValue.c / 2;
            i9.a_2 config = (i9.a_2) this.s;
            int radius = config.a;
            int baseColor = config.i;
            int highlightColor = config.j;
            // With horizontal orientation, a=5, b=45, y=30 and c=10 give left 5, right 45, top 25
            // and bottom 35. The vertical branch swaps the axes around x.
            if (config.b() == i9.b_2.HORIZONTAL) {
                ((RectF) this.shapePaint).left = (float) rectStart;
                ((RectF) this.shapePaint).right = (float) rectEnd;
                ((RectF) this.shapePaint).top = (float) (y - halfHeight);
                ((RectF) this.shapePaint).bottom = (float) (y + halfHeight);
            } else {
                ((RectF) this.shapePaint).left = (float) (x - halfHeight);
                ((RectF) this.shapePaint).right = (float) (x + halfHeight);
                ((RectF) this.shapePaint).top = (float) rectStart;
                ((RectF) this.shapePaint).bottom = (float) rectEnd;
            }
            ((Paint) this.c).setColor(baseColor);
            canvas.drawCircle((float) x, (float) y, (float) radius, (Paint) this.c);
            ((Paint) this.c).setColor(highlightColor);
            // The corner radius is still config.a, not halfHeight, so a band thinner than 2×radius
            // has its corners clamped by the Canvas.
            canvas.drawRoundRect((RectF) this.shapePaint, (float) radius, (float) radius, (Paint) this.c);
        }
    }
}
