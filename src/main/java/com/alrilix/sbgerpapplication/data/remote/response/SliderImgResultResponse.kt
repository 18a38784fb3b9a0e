/*
 * Wraps the slider result object; the items array becomes sliderImgList, which is null when the
 * key is absent.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.SliderImageDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class SliderImgResultResponse(
    @Json(name = "items")
    var sliderImgList: List<SliderImageDataVO>? = null
)
