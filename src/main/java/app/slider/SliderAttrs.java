/*
 * Two fixed arrays of attribute ids, one for the slider and one for the indicator.
 */
package app.slider;

/**
 * Styleable attribute ids.
 */
public abstract class SliderAttrs {
    /**
     * 16 consecutive ids. TypedArray indexes read with this array follow its order.
     */
    public static final int[] sliderAttrIds = {2130903836, 2130903837, 2130903838, 2130903839, 2130903840, 2130903841, 2130903842,
            2130903843, 2130903844, 2130903845, 2130903846, 2130903847, 2130903848, 2130903849, 2130903850, 2130903851};
    /**
     * 19 consecutive ids, indexed in the same way by array position.
     */
    public static final int[] indicatorAttrIds = {2130903932, 2130903933, 2130903934, 2130903935, 2130903936, 2130903937, 2130903938,
            2130903939, 2130903940, 2130903941, 2130903942, 2130903943, 2130903944, 2130903945, 2130903946, 2130903947,
            2130903948, 2130903949, 2130903950};
}
