/*
 * Read-only pair: both checkoutUrl and orderNo are val and non-null.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class PayDataResp(
    val checkoutUrl: String,
    val orderNo: String
):Serializable
