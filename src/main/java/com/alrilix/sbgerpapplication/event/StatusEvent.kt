package com.alrilix.sbgerpapplication.event

/** 公共通讯 **/
data class StatusEvent(var status: String?=null)
