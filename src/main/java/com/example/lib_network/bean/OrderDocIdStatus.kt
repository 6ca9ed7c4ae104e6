/*
 * Serializable pair of a doctor's string ID and a user ID.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class OrderDocIdStatus(
    var doctorAccId: String?,//医生accid
    var userId: Int?//用户ID
):Serializable
