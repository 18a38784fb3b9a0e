/*
 * Stand-in for the country-code picker library's view (com.hbb20:ccp; no registry here serves it).
 * RegisterFragment only looks it up by id and never uses it, and no layout shows it, so it is a
 * plain LinearLayout with no members of its own.
 */
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CountryCodePicker extends LinearLayout {
    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
