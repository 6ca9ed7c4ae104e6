package com.example.lib_network.bean

import java.io.Serializable

/**
 * @Describe（订单详情）
 */
data class OrderIdInfo2(
    var totalPage: Int,
    var total: Int?,
    var list: List<OrderIdInfoItem2>?
):Serializable
