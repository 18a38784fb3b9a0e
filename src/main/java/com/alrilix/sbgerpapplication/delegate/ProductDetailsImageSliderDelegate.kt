package com.alrilix.sbgerpapplication.delegate

/**
 * Callback contract with one handler for a single path string and another for a whole list of
 * strings.
 */
interface ProductDetailsImageSliderDelegate {

    fun onTapPhoto(path: String)

    fun onTapPhotoLists(mList: List<String>)
}
