/*
 * Top-level membership response that holds the list of all tiers, the current user's membership
 * details and a message.
 */
package com.alrilix.sbgerpapplication.data.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so a missing JSON key leaves it null.
 */
@JsonClass(generateAdapter = true)
open class MembershipResultDataVO(
    @Json(name = "all_memberships")
    var membershipLists: List<MembershipListsDataVO>? = null,
    @Json(name = "user")
    var membershipUserInfo: MembershipUserInfoDataVO? = null,
    @Json(name = "message")
    var message: Any? = null,
)
