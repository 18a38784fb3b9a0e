/*
 * Order tracking view contract; it declares nothing beyond what BaseView provides.
 */
package app.ordertracking;

import com.alrilix.sbgerpapplication.base.BaseView;

public interface OrderTrackingView extends BaseView {
}
