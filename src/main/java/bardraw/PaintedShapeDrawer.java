/*
 * Draws an indicator-style shape on a Canvas from an animation value and configuration, both
 * passed up to the superclass. The constructor's mode decides what shapePaint holds: a RectF for
 * mode 2, or a stroke Paint for any other mode. drawShape reuses that RectF on each call and draws
 * with the superclass paint.
 */
package bardraw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import e.c0_2;

import f9.h_2;

public class PaintedShapeDrawer extends c0_2 {
    /**
     * Typed as Object because it holds either a Paint or a RectF, depending on the constructor
     * mode.
     */
    public final Object shapePaint;

    public PaintedShapeDrawer(Paint paint, i9.a_2 config, int mode) {
        super(paint, config);
        // Mode 1 gives an anti-aliased stroke Paint with default width. Mode 2 gives a RectF.
        // Every other mode gives a stroke Paint whose width is config.g.
        if (mode != 1) {
            if (mode != 2) {
                Paint strokePaint = new Paint();
                this.shapePaint = strokePaint;
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setAntiAlias(true);
                strokePaint.setStrokeWidth((float) config.g);
                return;
            }
            this.shapePaint = new RectF();
            return;
        }
        Paint strokePaint = new Paint();
        this.shapePaint = strokePaint;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
    }

    /**
     * Acts only when value is an h_2. It casts shapePaint to RectF, so it needs an instance built
     * with mode 2; any other mode makes the cast throw.
     */
    public void drawShape(Canvas canvas, e9.a_2 value, int x, int y) {
        if (value instanceof h_2) {
            h_2 rectValue = (h_2) value;
            int rectStart = rectValue.a;
            int rectEnd = rectValue.b;
            i9.a_2 config = (i9.a_2) this.s;
            int radius = config.a;
            int baseColor = config.i;
            int highlightColor = config.j;
            // Horizontal orientation spans the rectangle along x from a to b and 2×radius tall
            // around y. For example, a=10, b=60, y=20 and radius 5 give left 10, right 60, top 15
            // and bottom 25. Otherwise the same bounds are laid along y, centred on x.
            if (config.b() == i9.b_2.HORIZONTAL) {
                ((RectF) this.shapePaint).left = (float) rectStart;
                ((RectF) this.shapePaint).right = (float) rectEnd;
                ((RectF) this.shapePaint).top = (float) (y - radius);
                ((RectF) this.shapePaint).bottom = (float) (y + radius);
            } else {
                ((RectF) this.shapePaint).left = (float) (x - radius);
                ((RectF) this.shapePaint).right = (float) (x + radius);
                ((RectF) this.shapePaint).top = (float) rectStart;
                ((RectF) this.shapePaint).bottom = (float) rectEnd;
            }
            ((Paint) this.c).setColor(baseColor);
            // The circle at (x, y) is painted first in config.i, so the rounded rectangle painted
            // next in config.j covers it where they overlap.
            canvas.drawCircle((float) x, (float) y, (float) radius, (Paint) this.c);
            ((Paint) this.c).setColor(highlightColor);
            canvas.drawRoundRect((RectF) this.shapePaint, (float) radius, (float) radius, (Paint) this.c);
        }
    }
}
