/*
 * Holds an optional district name and region, with no JSON annotations.
 */
package com.alrilix.sbgerpapplication.data.vo

class DistrictDataVO(
    var name: String? = null,
    var region: String? = null
)
