/*
 * Wraps a single goodsCode, which the type allows to be null.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class PayDataCreate(
    var goodsCode : String?
) : Serializable
