/*
 * Reads and writes an AddressSpinnerDataVO's name, the same field the city and township helpers
 * use.
 */
package app.address

object StateNameProperty {
    fun get(obj: com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO): String? {
        return obj.name;
    };

    fun set(obj: com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO, value: String?) {
        obj.name = value;
    }
}
