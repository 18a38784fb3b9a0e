/*
 * Holds a JSON-RPC reply after a cart item change. Its "result" is read into an
 * UpdatedCartItemDataVO under the name updatedCartItemResult.
 */
package com.alrilix.sbgerpapplication.data.remote.response

import com.alrilix.sbgerpapplication.data.vo.ErrorDataVO
import com.alrilix.sbgerpapplication.data.vo.UpdatedCartItemDataVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter. A reply with only "error" leaves updatedCartItemResult null.
 */
@JsonClass(generateAdapter = true)
class UpdatedCartItemResponse(
        @Json(name = "jsonrpc") var message: String? = null,

        @Json(name = "id") var id: Int? = null,

        @Json(name = "error") var error: ErrorDataVO? = null,

        @Json(name = "result") var updatedCartItemResult: UpdatedCartItemDataVO? = null
) {
}
