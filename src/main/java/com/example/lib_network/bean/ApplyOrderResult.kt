/*
 * Holds an order's number, id, creation time and apply type as a Serializable value.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class ApplyOrderResult(
    var apply_type: Int,
    var apply_type_name: String,
    var create_time: String,
    var order_no: String,
     var id:Int,
) : Serializable
