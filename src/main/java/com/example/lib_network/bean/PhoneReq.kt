/*
 * Serializable request holding four strings, each defaulting to empty and never null.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class PhoneReq(
    var mobile: String = "",

    var otp: String = "",

    var patient: String = "",

    var patient_id_card: String = ""

) : Serializable
