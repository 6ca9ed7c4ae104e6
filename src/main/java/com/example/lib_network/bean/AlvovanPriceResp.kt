/*
 * Serializable price record for one goods item; isRead is the only field with a default, false.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class AlvovanPriceResp(
    var goodsPrice: String, var amount_unit: String, var desc: String, var goodsDesc: String,
    var goodsName: String, var goodsCode: String, var isRead: Boolean = false
) : Serializable
