/*
 * Describes one PDF attachment of a product, holding its display name, file size and file URL as
 * raw, untyped JSON values.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class ProductPdfAttachmentDataVO (
    @Json(name = "display_name")
    var pdfName: Any? = null,

    @Json(name = "file_size")
    var fileSize: Any? = null,

    @Json(name = "file_url")
    var pdfUrl: Any? = null,
)
