/*
 * Exposes the name of an AddressSpinnerDataVO passed as Any. A wrong object type throws
 * ClassCastException.
 */
package app.register

import com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO

object SpinnerNameGetterSetterTwo {
    fun get(`object`: Any): Any? {
        return (`object` as AddressSpinnerDataVO).name
    }

    fun set(`object`: Any, value: Any?) {
        (`object` as AddressSpinnerDataVO).name = value as String?
    }
}
