/*
 * Pairs a non-null integer code with a non-null message; both fields stay mutable.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class ErrorData (
    var code:Int,
    var msg:String
):Serializable
