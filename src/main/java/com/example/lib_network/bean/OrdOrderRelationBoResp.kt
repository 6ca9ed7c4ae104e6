/*
 * Serializable order record pairing ids, owner and timestamps with nullable type, refunded and
 * total amounts.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class OrdOrderRelationBoResp(
    var createTime: String,
    var updateTime: String,
    var id: Int,
    /**支付类型*/
    var orderType: String?,
    var userId: Int,
    /**已退款金额*/
    var refundTotalAmount: Int?,
    /**总金额*/
    var totalAmount: Int?
) : Serializable
