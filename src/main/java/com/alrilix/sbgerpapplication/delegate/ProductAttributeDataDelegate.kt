/*
 * Callback contract that receives an integer id plus a position and a name, both of them passed as
 * strings.
 */
package com.alrilix.sbgerpapplication.delegate

interface ProductAttributeDataDelegate {

    fun onTapProductAttribute(id : Int, position :String, name : String)
}
