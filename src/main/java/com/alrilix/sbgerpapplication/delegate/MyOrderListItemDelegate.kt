/*
 * Callback contract with two handlers, each receiving the same kind of MyOrderListsDataVO for a
 * different action.
 */
package com.alrilix.sbgerpapplication.delegate

import com.alrilix.sbgerpapplication.data.vo.MyOrderListsDataVO

interface MyOrderListItemDelegate {

    fun onTapViewDetails(order: MyOrderListsDataVO)

    fun onTapBuyAgain(order: MyOrderListsDataVO)
}
