/*
 * Draws indicator dots on a Canvas, with behaviour selected by the mode fixed at construction.
 * drawCircles paints a base dot at (x, y) and then a highlight dot whose placement comes from the
 * animation value. drawRectangles paints one dot for a given position, choosing its colour, centre
 * or radius by comparing that position with the configured current, target and previous positions.
 * Each method ignores a value whose class does not match its mode.
 */
package bardraw;

import android.graphics.Canvas;
import android.graphics.Paint;

import e.c0_2;

import f9.d_2;
import f9.e_2;
import f9.f_2;

public final class SwitchableShapeDrawer extends c0_2 {
    /**
     * Mode 1 selects the f9.b_2 path in drawCircles. In drawRectangles, 0 selects f9.a_2, 2 or 3
     * select d_2, and any other value selects f_2.
     */
    public final int mode;

    public SwitchableShapeDrawer(Paint paint, i9.a_2 config, int mode) {
        super(paint, config);
        this.mode = mode;
    }

    /**
     * Both branches paint in config.i first and then in config.j, so the highlight is always drawn
     * over the base dot.
     */
    public final void drawCircles(Canvas canvas, e9.a_2 value, int x, int y) {
        int mode = this.mode;
        Object configObject = this.s;
        if (mode != 1) {
            if (value instanceof e_2) {
                int coordinate = ((e_2) value).a;
                i9.a_2 config = (i9.a_2) configObject;
                int baseColor = config.i;
                int highlightColor = config.j;
                int radius = config.a;
                ((Paint) this.c).setColor(baseColor);
                float centerX = (float) x;
                float centerY = (float) y;
                float circleRadius = (float) radius;
                canvas.drawCircle(centerX, centerY, circleRadius, (Paint) this.c);
                ((Paint) this.c).setColor(highlightColor);
                // Horizontal orientation moves the highlight along x to e_2.a and keeps y;
                // vertical moves it along y and keeps x.
                if (config.b() == i9.b_2.HORIZONTAL) {
                    canvas.drawCircle((float) coordinate, centerY, circleRadius, (Paint) this.c);
                } else {
                    canvas.drawCircle(centerX, (float) coordinate, circleRadius, (Paint) this.c);
                }
            }
        } else if (value instanceof f9.b_2) {
            f9.b_2 dropValue = (f9.b_2) value;
            i9.a_2 config = (i9.a_2) configObject;
            int baseColor = config.i;
            int highlightColor = config.j;
            float radius = (float) config.a;
            ((Paint) this.c).setColor(baseColor);
            canvas.drawCircle((float) x, (float) y, radius, (Paint) this.c);
            ((Paint) this.c).setColor(highlightColor);
            // Vertical orientation swaps the value's a and b, so a stays on the main axis: a=40
            // and b=12 draw at (12, 40).
            if (config.b() == i9.b_2.HORIZONTAL) {
                canvas.drawCircle((float) dropValue.a, (float) dropValue.b, (float) dropValue.c, (Paint) this.c);
            } else {
                canvas.drawCircle((float) dropValue.b, (float) dropValue.a, (float) dropValue.c, (Paint) this.c);
            }
        }
    }

    /**
     * Draws the dot for one position; x and y are its resting centre.
     */
    public final void drawRectangles(Canvas canvas, e9.a_2 value, int position, int x, int y) {
        int mode = this.mode;
        Object configObject = this.s;
        if (mode == 0) {
            if (value instanceof f9.a_2) {
                f9.a_2 colorValue = (f9.a_2) value;
                i9.a_2 config = (i9.a_2) configObject;
                float radius = (float) config.a;
                int color = config.j;
                int currentPosition = config.p;
                int targetPosition = config.q;
                int previousPosition = config.r;
                // When config.k is set, the target position gets colour a, and the current
                // position gets colour b unless it equals the target. When k is clear, current
                // gets a and previous gets b. Every other position keeps config.j.
                if (config.k) {
                    if (position != targetPosition) {
                        if (position == currentPosition) {
                            color = colorValue.b;
                        }
                    } else {
                        color = colorValue.a;
                    }
                } else if (position != currentPosition) {
                    if (position == previousPosition) {
                        color = colorValue.b;
                    }
                } else {
                    color = colorValue.a;
                }
                ((Paint) this.c).setColor(color);
                canvas.drawCircle((float) x, (float) y, radius, (Paint) this.c);
            }
        } else if (mode != 2 && mode != 3) {
            if (value instanceof f_2) {
                f_2 swapValue = (f_2) value;
                i9.a_2 config = (i9.a_2) configObject;
                int color = config.j;
                int baseColor = config.i;
                int radius = config.a;
                int currentPosition = config.p;
                int targetPosition = config.q;
                int previousPosition = config.r;
                int coordinate = swapValue.a;
                // The position matching target (k set) or previous (k clear) keeps config.j at
                // swapValue.a. Every other position is painted in config.i. Of those, the current
                // position moves to swapValue.b, for example k clear with current 2 and previous 1
                // puts position 2 at b.
                if (config.k) {
                    if (position != targetPosition) {
                        if (position == currentPosition) {
                            coordinate = swapValue.b;
                        }
                        color = baseColor;
                    }
                } else if (position != previousPosition) {
                    if (position == currentPosition) {
                        coordinate = swapValue.b;
                    }
                    color = baseColor;
                }
                ((Paint) this.c).setColor(color);
                float centerX;
                float centerY;
                // The chosen coordinate replaces x for horizontal orientation and y otherwise; the
                // other axis keeps its resting value.
                if (config.b() == i9.b_2.HORIZONTAL) {
                    centerX = (float) coordinate;
                    centerY = (float) y;
                } else {
                    centerX = (float) x;
                    centerY = (float) coordinate;
                }
                canvas.drawCircle(centerX, centerY, (float) radius, (Paint) this.c);
            }
        } else if (value instanceof d_2) {
            d_2 scaleValue = (d_2) value;
            i9.a_2 config = (i9.a_2) configObject;
            float radius = (float) config.a;
            int color = config.j;
            int currentPosition = config.p;
            int targetPosition = config.q;
            int previousPosition = config.r;
            // The same position rules as mode 0, but each match changes the radius as well: the a
            // colour goes with radius c, and the b colour with radius d. Unmatched positions keep
            // config.a and config.j.
            if (config.k) {
                if (position != targetPosition) {
                    if (position == currentPosition) {
                        radius = (float) scaleValue.d;
                        color = scaleValue.b;
                    }
                } else {
                    radius = (float) scaleValue.c;
                    color = scaleValue.a;
                }
            } else if (position != currentPosition) {
                if (position == previousPosition) {
                    radius = (float) scaleValue.d;
                    color = scaleValue.b;
                }
            } else {
                radius = (float) scaleValue.c;
                color = scaleValue.a;
            }
            ((Paint) this.c).setColor(color);
            canvas.drawCircle((float) x, (float) y, radius, (Paint) this.c);
        }
    }
}
