package com.example.lib_network.bean

import java.io.Serializable

/**
 * Without arguments this asks for page 0 with 20 items of every type; page and size are mutable.
 */
data class SystemReq(
    var page: Int = 0,
    var size: Int = 20,
    var type: Int? = null,
    var patientId: String? = null,
) : Serializable
