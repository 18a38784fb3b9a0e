package app.slider;

import android.view.View;

/**
 * A {@link PageTransformer} applies a custom transformation to a page view
 * as it is scrolled.
 */

public interface PageTransformer {

    /**
     * Apply a property transformation to the given page.
     *
     * @param page     Apply the transformation to this page
     * @param position Position of page relative to the current position of the pager.
     */
    void transformPage(View page, float position);
}
