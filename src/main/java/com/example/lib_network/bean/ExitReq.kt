/*
 * Both strings default to empty, so a no-argument construction yields blank card number and name.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class ExitReq(
    var cardNo: String = "",
    var name: String = ""
) : Serializable
