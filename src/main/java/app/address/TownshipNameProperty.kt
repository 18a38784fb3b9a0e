/*
 * Reads and writes an AddressSpinnerDataVO's name; updateTownshipSpinner uses get for the township
 * spinner's labels.
 */
package app.address

object TownshipNameProperty {
    fun get(obj: com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO): String? {
        return obj.name;
    };

    fun set(obj: com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO, value: String?) {
        obj.name = value;
    }
}
