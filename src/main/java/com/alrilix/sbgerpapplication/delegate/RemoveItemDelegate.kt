package com.alrilix.sbgerpapplication.delegate

import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO

/**
 * Callback contract with separate delete and update handlers, each of which receives a
 * CartProductDataVO.
 */
interface RemoveItemDelegate {

    fun onDeleteItem(item : CartProductDataVO)

    fun onUpdateItem(item : CartProductDataVO)
}
