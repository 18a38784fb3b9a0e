/*
 * View contract for the office address list; adds nothing to BaseView.
 */
package app.officeaddress;

import com.alrilix.sbgerpapplication.base.BaseView;

public interface OfficeAddressListView extends BaseView {
}
