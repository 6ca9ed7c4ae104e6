/*
 * Serializable record of nine nullable fields; only targetPageCode is var, so it alone can change
 * after construction.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class SystemMsgAcBean(
    val orderNo: String?,
    val title: String?,
    val content: String?,
    val type: String?,
    val pushDatetime: String?,
    val checkUrl: String?,
    var targetPageCode: String?,
    val overView: Int?,
    val id: Int?,
) : Serializable
