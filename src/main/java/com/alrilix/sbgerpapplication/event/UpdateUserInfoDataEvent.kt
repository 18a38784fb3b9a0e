package com.alrilix.sbgerpapplication.event

/**
 * 更新用户信息事件
 */
data class UpdateUserInfoDataEvent(val status: String?=null)
