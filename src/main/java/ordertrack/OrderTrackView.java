/*
 * Memberless view type the order tracking presenter is built with.
 */
package ordertrack;

import com.alrilix.sbgerpapplication.base.BaseView;

public interface OrderTrackView extends BaseView {
}
