/*
 * Membership tier entry decoded by Moshi, where only id is typed and name, target amount and level
 * are left untyped.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Any? fields take whatever JSON type arrives, so a number decodes as Double.
 */
@JsonClass(generateAdapter = true)
open class MembershipListsDataVO(
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "name")
    var name: Any? = null,
    @Json(name = "target_amount")
    var target_amount: Any? = null,
    @Json(name = "level")
    var level: Any? = null,
)
