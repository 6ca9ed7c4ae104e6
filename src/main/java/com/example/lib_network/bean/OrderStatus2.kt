/*
 * Holds a doctor account id and integer user id, both mutable, Serializable.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class OrderStatus2(
    var doctorAccId: String,
    var userId: Int
) : Serializable
