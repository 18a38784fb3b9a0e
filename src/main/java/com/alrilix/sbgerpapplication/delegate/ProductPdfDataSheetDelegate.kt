package com.alrilix.sbgerpapplication.delegate

import com.alrilix.sbgerpapplication.data.vo.ProductPdfAttachmentDataVO

/**
 * Callback contract whose only method passes a ProductPdfAttachmentDataVO to its implementer.
 */
interface ProductPdfDataSheetDelegate {

    fun onTapPdf(pdfVO: ProductPdfAttachmentDataVO)
}
