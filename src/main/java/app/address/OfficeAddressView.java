/*
 * Adds no members to BaseView; the address presenter and runnable cast their view to this type.
 */
package app.address;

import com.alrilix.sbgerpapplication.base.BaseView;

public interface OfficeAddressView extends BaseView {
}
