/*
 * Handles selection changes on the cascading address spinners of the registration screen, where
 * kind picks the level: 0 for state, 1 for city, and anything else for township. Picking a real
 * state or city stores its name and id on the fragment and asks the presenter for the next level's
 * items. Picking the placeholder instead resets the next level to one placeholder entry and
 * rebuilds that spinner. All selection state is kept on the fragment, which the click listener
 * reads later.
 */
package app.register

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO

class AddressItemSelectedListener(
    val fragment: RegisterFragment, val kind: Int
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        when(kind) {
            0 -> {
                (view as? TextView)?.setTextColor(Color.WHITE)
                fragment.selectedStateName = fragment.stateItems?.get(position)?.name
                // The placeholder row is recognised only by its display text, so this check
                // depends on that exact string.
                if (fragment.selectedStateName != null && fragment.selectedStateName != "Select State*") {
                    fragment.selectedStateId = fragment.stateItems?.get(position)?.id
                    fragment.presenter!!.getCities(fragment.stateItems?.get(position)?.id!!)
                } else {
                    // The city list is reduced to one placeholder row with id 0, and then
                    // setupDistrictSpinner rebuilds the spinner from it.
                    fragment.cityItems!!.clear()
                    val cityData = AddressSpinnerDataVO()
                    cityData.id = 0
                    cityData.code = "FS"
                    cityData.name = "Select City*"
                    fragment.cityItems!!.add(0, cityData)
                    fragment.setupDistrictSpinner()
                }
            }
            1 -> {
                (view as? TextView)?.setTextColor(Color.WHITE)
                // toString() turns a null name into the text "null", which is not the placeholder,
                // so such a row goes to the fetch branch.
                fragment.selectedCityName = fragment.cityItems?.get(position)?.name.toString()
                if (fragment.selectedCityName != "Select City*") {
                    fragment.selectedCityId = fragment.cityItems?.get(position)?.id
                    fragment.presenter!!.getTownships(fragment.cityItems?.get(position)?.id!!)
                } else {
                    fragment.townshipItems!!.clear()
                    val townshipData = AddressSpinnerDataVO()
                    townshipData.id = 0
                    townshipData.code = "FS"
                    townshipData.name = "Select Township*"
                    fragment.townshipItems!!.add(0, townshipData)
                    fragment.setupTownshipSpinner()
                }
            }
            else -> {
                (view as? TextView)?.setTextColor(Color.WHITE)
                // Township is the last level, so the choice is only recorded. The placeholder's id
                // 0 is also stored here, and the name check in RegisterClickListener rejects it
                // later.
                fragment.selectedTownshipName = fragment.townshipItems!![position].name
                fragment.selectedTownshipId = fragment.townshipItems?.get(position)?.id
            }
        }
    }
    override fun onNothingSelected(parent: AdapterView<*>?) {
        // On Nothing Selected Method
    }
}
