/*
 * Base holder that ties an adapter page object to its root view.
 */
package app.slider;

import android.view.View;

public abstract class PageHolder {
    public final View itemView;

    public PageHolder(View itemView) {
        this.itemView = itemView;
    }
}
