/*
 * Serializable wrapper pairing a list of AlvovanPriceResp items with a nullable type.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class AlvovanPriceRe(
        var `data`: List<AlvovanPriceResp>,
        var type: String?
) : Serializable
