/*
 * Fields default to empty strings and become null only when null is passed explicitly.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class FaceIdReq(
    var id_card: String? = "",
    var name: String? = ""
) : Serializable
