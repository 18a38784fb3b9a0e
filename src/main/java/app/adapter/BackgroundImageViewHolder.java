/*
 * Holds the background ImageView of one slider page, looked up once by id when the holder is built
 * so binding code can reuse it.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import app.slider.PageHolder;
import com.alrilix.sbgerpapplication.R;

public final class BackgroundImageViewHolder extends PageHolder {
    public final ImageView backgroundImage;

    public BackgroundImageViewHolder(View view) {
        super(view);
        this.backgroundImage = (ImageView) view.findViewById(R.id.img_background);
    }
}
