/*
 * Holds the decoded product-detail response: one template, its variants, attribute lines, PDF
 * attachments, alternative products and extra images, each read from the JSON key named in its
 * @Json annotation.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so a key missing from the response leaves it null instead of
 * failing the parse; notice is Any?, so it keeps whatever JSON shape arrives.
 */
@JsonClass(generateAdapter = true)
open class ProductDetailsResultDataVO (

    @Json(name = "prod_tmpl")
    var productTemplate : ProductDetailsTemplateDataVO? = null,

    @Json(name = "variants")
    var productOfVariants: List<ProductDetailsVariantDataVO>? = null,

    @Json(name = "attribute_lines")
    var attributeData: List<ProductAttributeDataVO>? = null,

    @Json(name = "attachments")
    var pdfAttachment: List<ProductPdfAttachmentDataVO>? = null,

    @Json(name = "alternative_products")
    var alternativeProducts: List<ProductDataVO>? = null,

    @Json(name = "extra_media_images")
    var extraProductImage: List<ProductDetailsExtraImageDataVO>? = null,

    @Json(name = "webclient_notice")
    var notice: Any? = null

)
