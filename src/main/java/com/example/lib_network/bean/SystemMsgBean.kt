/*
 * Serializable pair of read-only nullable strings, both required at construction.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class SystemMsgBean(
    val msg: String?,
    val type: String?
) : Serializable
