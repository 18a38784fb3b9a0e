/*
 * Holds one slider page and looks up its background image once, so binding code reuses that view
 * without searching again.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import app.slider.PageHolder;
import com.alrilix.sbgerpapplication.R;
import kotlin.jvm.internal.Intrinsics;

public final class SliderViewHolder extends PageHolder {
    public final ImageView backgroundImage;

    public SliderViewHolder(View itemView) {
        super(itemView);
        // The layout must contain img_background, or the null check throws when the holder is
        // built.
        View findViewById = itemView.findViewById(R.id.img_background);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.backgroundImage = (ImageView) findViewById;
    }
}
