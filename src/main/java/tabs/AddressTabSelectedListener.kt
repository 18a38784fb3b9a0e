package tabs

import app.office.OfficeAddressFragment
import com.alrilix.sbgerpapplication.ui.add_and_edit_office_and_shipping_address.AddAndEditOfficeAndShipAddressActivity
import com.google.android.material.tabs.TabLayout
import shipping.ShippingAddressFragment

/**
 * Swaps the checkout address screen's content when a tab is picked: 0 shows the office
 * addresses, any other tab the shipping addresses.
 */
class AddressTabSelectedListener(
    private val activity: AddAndEditOfficeAndShipAddressActivity,
    private val kind: Int
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tab.position == 0) {
            activity.replaceFragment(OfficeAddressFragment())
        } else {
            activity.replaceFragment(ShippingAddressFragment())
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
