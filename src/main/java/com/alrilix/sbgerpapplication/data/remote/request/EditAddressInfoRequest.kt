/*
 * Holds one address's contact fields plus integer city, township and state ids, and zip is its
 * only nullable field.
 */
package com.alrilix.sbgerpapplication.data.remote.request

data class EditAddressInfoRequest(
    val child_partner_id: Int,
    val name: String,
    val email : String,
    val phone : String,
    val street : String,
    val city_id : Int,
    val township_id : Int,
    val state_id : Int,
    val zip : String?,
    val type : String ,
)
