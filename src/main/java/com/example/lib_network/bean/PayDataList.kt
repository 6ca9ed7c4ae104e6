/*
 * Wraps a list of AlvovanPriceResp that may itself be null.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class PayDataList(
    var data: List<AlvovanPriceResp>?
) : Serializable
