package app.slider;

/**
 * Receives scroll progress, page selection and scroll-state changes from the slider's pager.
 */
public interface PageChangeListener {

    /**
     * This method will be invoked when the current page is scrolled.
     * <p>
     * param position Position index of the first page currently being displayed.
     * param positionOffset Offset from the page at position.
     */
    void onPageScrolled(int position, float positionOffset);

    /**
     * This method will be invoked after the page has been selected.
     * param position Position index of the new selected page.
     */
    void onPageSelected(int position);

    /**
     * Called when the scroll state changes.
     * <p>
     * param state The new scroll state.
     */
    void onPageScrollStateChanged(int state);
}
