/*
 * Serializable record of three read-only, non-null strings, all required.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class SystemMsgItem(
    val deviceCode: String,
    val title: String,
    val pushDatetime: String
) : Serializable
