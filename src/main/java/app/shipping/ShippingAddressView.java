/*
 * Marker view interface for the shipping address screen that declares nothing beyond BaseView.
 */
package app.shipping;

import com.alrilix.sbgerpapplication.base.BaseView;

public interface ShippingAddressView extends BaseView {}
