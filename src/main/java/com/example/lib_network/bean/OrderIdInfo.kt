package com.example.lib_network.bean

import java.io.Serializable

/**
 * @Describe（订单详情）
 */
data class OrderIdInfo(
    var totalPage: Int,
    var orders: String?,
    var list: List<OrderIdInfoItem>?
):Serializable
