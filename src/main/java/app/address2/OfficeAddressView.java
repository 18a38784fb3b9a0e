/*
 * Empty view type extending BaseView, used to cast the presenter's view.
 */
package app.address2;

import com.alrilix.sbgerpapplication.base.BaseView;

public interface OfficeAddressView
extends BaseView {
}
