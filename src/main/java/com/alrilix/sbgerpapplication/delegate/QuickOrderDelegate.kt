package com.alrilix.sbgerpapplication.delegate

import com.alrilix.sbgerpapplication.data.vo.QuickOrderDataVO

/**
 * Callback contract whose single method passes a QuickOrderDataVO to its implementer.
 */
interface QuickOrderDelegate {

    fun onTapQuickOrder(order : QuickOrderDataVO)
}
