/*
 * Radio button that wraps its context in the Material theme overlay and reads a button tint and a
 * theme-colors flag from styled attributes. When the flag is on and no tint was given, it builds a
 * tint list from the theme colors and caches it.
 */
package material.radiobutton;

import com.google.android.material.resources.MaterialResources;
import app.ui.styles.ResourceIds;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.color.MaterialColors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.alrilix.sbgerpapplication.R;

public final class MaterialRadioButton extends AppCompatRadioButton {
    private static final int DEF_STYLE_RES = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;
    /**
     * The order of these states must match the indices of colors in
     * getMaterialThemeColorsTintList. A negative attribute means the state is absent.
     */
    public static final int[][] stateList = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public boolean useMaterialThemeColors;
    public ColorStateList materialTintList;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        // The context is wrapped before super so the overlay theme is already in effect when the
        // view is built.
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, DEF_STYLE_RES), attrs);
        
        Context contextThemeWrapper = getContext();
        // Index 0 is read as the button tint and index 1 as the theme-colors flag, following the
        // order of ResourceIds.rippleCompatAttrs.
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(contextThemeWrapper, attrs, ResourceIds.rippleCompatAttrs,
            R.attr.radioButtonStyle, DEF_STYLE_RES);
            
        if (a.hasValue(0)) {
            setButtonTintList(MaterialResources.getColorStateList(contextThemeWrapper, a, 0));
        }
        
        useMaterialThemeColors = a.getBoolean(1, false);
        // Recycling comes after both reads, because the TypedArray must not be used once it is
        // recycled.
        a.recycle();
    }

    public void setUseMaterialThemeColors(boolean themeColors) {
        useMaterialThemeColors = themeColors;
        // Passing false sets the tint to null, which drops any tint set earlier.
        setButtonTintList(themeColors ? getMaterialThemeColorsTintList() : null);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        // An explicit tint wins, because theme colors apply only when no tint list is set yet.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built once and reused, so theme changes made after the first call are not
        // picked up.
        if (materialTintList != null) {
            return materialTintList;
        }

        int[] colors = new int[stateList.length];
        int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
        int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
        int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

        // Checked State
        colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0F);
        // Unchecked State
        colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54F);
        // Disabled Checked State
        colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
        // Disabled Unchecked State
        colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);

        materialTintList = new ColorStateList(stateList, colors);
        return materialTintList;
    }
}
