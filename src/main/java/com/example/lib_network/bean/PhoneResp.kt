/*
 * Serializable response with two nullable strings that stay null unless set.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class PhoneResp(
    var mobile: String? = null,
    var otp: String? = null
) : Serializable
