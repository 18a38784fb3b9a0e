/*
 * Marker interface for the view-all screen's view, adding nothing to BaseView.
 */
package app.products.callback;

import com.alrilix.sbgerpapplication.base.BaseView;

public interface ViewAllView extends BaseView {
}
