/*
 * View type for AddressListPresenter; it adds nothing to BaseView.
 */
package app.addressbook;

import com.alrilix.sbgerpapplication.base.BaseView;

public interface AddressListView extends BaseView {
}
