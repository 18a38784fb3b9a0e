/*
 * Callback contract whose only method receives the CataloguesDataVO passed to onTapCatalogues.
 */
package com.alrilix.sbgerpapplication.delegate

import com.alrilix.sbgerpapplication.data.vo.CataloguesDataVO

interface CataloguesItemDelegate {

    fun onTapCatalogues(catalogues : CataloguesDataVO)
}
