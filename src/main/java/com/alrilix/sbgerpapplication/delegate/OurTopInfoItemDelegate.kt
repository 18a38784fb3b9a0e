/*
 * Callback contract whose only method passes a NameCountPair to its implementer.
 */
package com.alrilix.sbgerpapplication.delegate

import app.selection.NameCountPair

interface OurTopInfoItemDelegate {

    fun onTapOurTopInfo(data : NameCountPair)
}
