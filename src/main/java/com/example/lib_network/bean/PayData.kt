/*
 * Bundles callBack and payChannel strings with a nested, non-null WXPayData payload.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class PayData(
    var callBack: String,
    var payChannel: String,
    var data: WXPayData
) : Serializable
