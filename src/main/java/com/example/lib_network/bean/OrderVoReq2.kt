/*
 * The same paging defaults as OrderVoReq (1 and 10), plus nullable status and userId.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class OrderVoReq2(
    var pageNum: Int = 1,
    var pageSize: Int = 10,
    var status: Int?,
    var userId: Int?
) : Serializable
