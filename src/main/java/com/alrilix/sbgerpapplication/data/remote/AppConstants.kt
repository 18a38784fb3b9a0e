/*
 * Holds the API base URL, fetched once from a native call when the object is first used.
 */
package com.alrilix.sbgerpapplication.data.remote

import com.alrilix.sbgerpapplication.NativeStore

object AppConstants {

    var baseApi = NativeStore().stringFromJNI()
}
