/*
 * Reads and writes an AddressSpinnerDataVO's name; updateCitySpinner uses get for the city
 * spinner's labels.
 */
package app.address

import com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO

object CityNameProperty {
    fun get(obj: AddressSpinnerDataVO): String? {
        return obj.name;
    };

    fun set(obj: AddressSpinnerDataVO, value: String?) {
        obj.name = value;
    }
}
