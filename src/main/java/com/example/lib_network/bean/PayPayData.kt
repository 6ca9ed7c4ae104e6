/*
 * Six mutable, nullable strings with snake_case names such as pay_order_no, all Serializable.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class PayPayData(
    var channel: String?,
    var ip: String?,
    var pay_order_no: String?,
    var user_id: String?,
    var wx_auth_code: String?,
    var trade_type: String?
) : Serializable
