/*
 * Holds a mutable, nullable list of strings, left null when built without arguments.
 */
package com.alrilix.sbgerpapplication.event

data class ProductDetailsImageSliderDataEvent(var data: List<String>?=null)
