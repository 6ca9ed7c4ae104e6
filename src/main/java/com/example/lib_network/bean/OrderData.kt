/*
 * Serializable pair of a checkout URL and order id, both nullable.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class OrderData(
    var checkoutUrl: String?,
    var orderId: String?
) : Serializable
