/*
 * Holds a mutable, nullable status string, and the no-argument constructor leaves it null.
 */
package com.alrilix.sbgerpapplication.event

data class RegisterStatusEvent(var status: String?=null)
