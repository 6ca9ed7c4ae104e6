/*
 * Serializable login request; otp defaults to "123", faceId to null, and other fields to empty
 * strings.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class LoginReq(
    var mobile: String? = "",
    var otp: String? = "123",
    var name: String? = "",
    var refereeCode: String? = "",
    var cardNo: String? = "",
    var faceId: Int? = null
) : Serializable
