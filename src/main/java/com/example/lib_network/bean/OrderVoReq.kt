/*
 * Paging request whose page number defaults to 1, size to 10; status may be null.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class OrderVoReq(
    var pageNum: Int = 1,
    var pageSize: Int = 10,
    var status: Int?
) : Serializable
